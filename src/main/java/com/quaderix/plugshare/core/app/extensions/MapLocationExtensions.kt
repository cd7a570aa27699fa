/*
 * Builds MarkerStats for a map marker from a MapLocation. Realtime availability is used only when
 * both the available and in-use counts are present.
 */
package com.quaderix.plugshare.core.app.extensions

import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.data.model.map.MapLocation

fun MapLocation.toMarkerStats(): MarkerStats {
    // For example, 10 stations with 6 available and 3 in use give 1 out of service. If either
    // count is null, outOfService is 0.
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
