/*
 * Converts a trip charging location into MarkerStats, turning missing live counts into zeros and
 * deriving out-of-service stations.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.util

import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.data.trips.model.TripChargingLocation

fun TripChargingLocation.toMarkerStats(): MarkerStats {
  // Live stats are only known when both the available and in-use counts are present
  val hasDetailedStats = availableStationCount != null && inUseStationCount != null

  return MarkerStats(
    hasRealtimeStatus = hasDetailedStats,
    available = availableStationCount ?: 0,
    busy = inUseStationCount ?: 0,
    outOfService = if (hasDetailedStats) {
      // Stations neither available nor in use count as out of service, e.g. 10 stations with 6
      // available and 3 in use gives 1.
      stationCount - (availableStationCount ?: 0) - (inUseStationCount ?: 0)
    } else 0,
    total = stationCount,
    isFast = isFastCharger,
    isUnderRepair = underRepair
  )
}
