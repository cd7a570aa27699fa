/*
 * Builds MarkerStats for a recently viewed location, treating its availability as realtime only
 * when both station counts are known.
 */
package com.quaderix.plugshare.core.app.extensions

import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.data.model.RecentlyViewedLocation

fun RecentlyViewedLocation.toMarkerStats(): MarkerStats {
    // Out-of-service is stationCount minus available minus in use; 8 stations with 5 and 2 give 1.
    // A missing count leaves it at 0.
    val hasAvailabilityCounts = availableStationCount != null && inUseStationCount != null
    return MarkerStats(
        hasRealtimeStatus = hasAvailabilityCounts,
        available = availableStationCount?.toInt() ?: 0,
        busy = inUseStationCount?.toInt() ?: 0,
        outOfService = if (hasAvailabilityCounts) stationCount - (availableStationCount?.toInt() ?: 0) - (inUseStationCount?.toInt() ?: 0) else 0,
        total = stationCount,
        isFast = isFastCharger,
        isUnderRepair = underRepair,
    )
}
