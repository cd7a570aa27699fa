/*
 * Holds one location's display details as an immutable value, compared and copied by all fields.
 */
package com.quaderix.plugshare.core.data.model

/**
 * The available and in-use counts may be null, but the total station count is always set.
 */
data class RecentlyViewedLocation(
    val address: String,
    val availableStationCount: Int?,
    val id: Int,
    val inUseStationCount: Int?,
    val isFastCharger: Boolean,
    val name: String,
    val stationCount: Int,
    val underRepair: Boolean,
    val iconType: String
)
