package com.quaderix.plugshare.mobile.data.feature.map.local

import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption

/**
 * Snapshot of all map filter settings.
 */
private data class MapFilters(
    val plugscore: Int,
    val kilowattMin: Int,
    val kiloWattMax: Int,
    val minStationCount: Int,
    val amenitiesSet: Set<String>,
    val amenityFreeCharging: Boolean,
    val parkingSet: Set<String>,
    val hideDealerships: Boolean,
    val privateHomes: Boolean,
    val hideRestrictedAccess: Boolean,
    val hideTeslaOnlyLocations: Boolean,
    val comingSoonOption: ComingSoonOption,
    val payWithPlugshare: Boolean,
    val availableNow: Boolean,
    val networkOther: Boolean,
    val allNetworksEnabled: Boolean,
    val countryCode: String?,
)
