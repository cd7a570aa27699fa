package com.quaderix.plugshare.mobile.data.feature.map.local

import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption

/**
 * Snapshot of all map filter settings.
 */
internal data class MapFilters(
    val plugscore: Int,
    val minKilowatt: Int,
    val maxKilowatt: Int,
    val minStationCount: Int,
    val amenities: Set<String>,
    val freeCharging: Boolean,
    val parking: Set<String>,
    val dealers: Boolean,
    val privateHomes: Boolean,
    val hideRestrictedAccess: Boolean,
    val hideTeslaOnlyLocations: Boolean,
    val comingSoon: ComingSoonOption,
    val pwps: Boolean,
    val availableNow: Boolean,
    val networkOther: Boolean,
    val networksWithUnknownMetadataAllowed: Boolean,
    val countryCode: String?,
)
