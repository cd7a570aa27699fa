package com.quaderix.plugshare.core.app.extensions

import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.data.model.map.MapLocation

fun MapLocation.toMarkerStats(): MarkerStats {
    // Only when both counts are present is vacant derived. Otherwise available, inUse and vacant
    // are all 0.
    val hasAvailabilityCounts = availableStationCount != null && inUseStationCount != null
    return MarkerStats(
        hasAvailabilityCounts = hasAvailabilityCounts,
        available = availableStationCount?.toInt() ?: 0,
        inUse = inUseStationCount?.toInt() ?: 0,
        vacant = if (hasAvailabilityCounts) stationCount - (availableStationCount?.toInt() ?: 0) - (inUseStationCount?.toInt() ?: 0) else 0,
        total = stationCount,
        isFastCharger = isFastCharger,
        isUnderRepair = underRepair,
    )
}
