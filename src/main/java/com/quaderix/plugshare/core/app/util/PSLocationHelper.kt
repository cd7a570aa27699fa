/*
 * Turns short location status codes into map marker drawables and builds MarkerStats for both
 * PSLocation and SearchLocation. Two parallel when tables map the same codes to normal and
 * selected icons, and getMapMarkerIconResId(selected) chooses between them. Both markerStats
 * properties feed one private createMarkerStats, so the counting rules live in one place. The
 * JvmStatic and JvmName annotations let Java call these as static getters.
 */
package com.quaderix.plugshare.core.app.util

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.SearchLocation

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

object PSLocationHelper {

    /**
     * Codes match exactly and case-sensitively. Any other string, including an empty one, gets the
     * green pump icon.
     */
    @JvmStatic
    @get:JvmName("getMapMarkerIconResId")
    val String.mapMarkerIconResId: Int
        get() =
            when (this) {
                "G" -> R.drawable.green_pump
                "Y" -> R.drawable.orange_pump
                "B" -> R.drawable.brown_pump
                "A" -> R.drawable.grey_pump
                "GR" -> R.drawable.green_wrench
                "YR" -> R.drawable.orange_wrench
                "AR" -> R.drawable.grey_wrench
                "BR" -> R.drawable.brown_wrench
                "H" -> R.drawable.blue_house
                else -> R.drawable.green_pump
            }

    /**
     * Must list the same codes as mapMarkerIconResId, each mapped to the selected form of that
     * icon, with the same green fallback.
     */
    private fun String.toSelectedMapMarkerIconResId(): Int =
        when (this) {
            "G" -> R.drawable.green_pump_selected
            "Y" -> R.drawable.orange_pump_selected
            "B" -> R.drawable.brown_pump_selected
            "A" -> R.drawable.grey_pump_selected
            "GR" -> R.drawable.green_wrench_selected
            "YR" -> R.drawable.orange_wrench_selected
            "AR" -> R.drawable.grey_wrench_selected
            "BR" -> R.drawable.brown_wrench_selected
            "H" -> R.drawable.blue_house_selected
            else -> R.drawable.green_pump_selected
        }

    /**
     * Shares its JVM name with the property getter above, and the extra Boolean parameter keeps
     * the two signatures distinct.
     */
    @JvmStatic
    @JvmName("getMapMarkerIconResId")
    fun String.getMapMarkerIconResId(selected: Boolean): Int {
        return if (selected) {
            toSelectedMapMarkerIconResId()
        } else {
            mapMarkerIconResId
        }
    }

    @JvmStatic
    @get:JvmName("getMarkerStats")
    val PSLocation.markerStats: MarkerStats
        get() = createMarkerStats(
            stationCount,
            availableStationCount,
            inUseStationCount,
            isFastCharger,
            isUnderRepair
        )

    /**
     * SearchLocation names its repair flag underRepair, but it feeds the same slot as PSLocation's
     * isUnderRepair.
     */
    @JvmStatic
    @get:JvmName("getMarkerStats")
    val SearchLocation.markerStats: MarkerStats
        get() = createMarkerStats(
            stationCount,
            availableStationCount,
            inUseStationCount,
            isFastCharger,
            underRepair
        )

    private fun createMarkerStats(
        stationCount: Int,
        availableStationCount: Int?,
        inUseStationCount: Int?,
        isFastCharger: Boolean,
        isUnderRepair: Boolean
    ): MarkerStats {
        // Realtime status counts only when both counts are present. If either is null, the split
        // between available, busy and out of service is not computed.
        val availabilityInfoExists = availableStationCount != null && inUseStationCount != null
        val unknownStationsCount = if (availabilityInfoExists)
            // Stations reported as neither available nor in use count as out of service. For
            // example, 5 stations with 2 available and 1 in use gives 2.
            stationCount - availableStationCount!! - inUseStationCount!!
        else
            0
        // Without realtime status, a count that was given is still passed through, null becomes 0,
        // and outOfService is 0.
        return MarkerStats(
            hasRealtimeStatus = availabilityInfoExists,
            available = availableStationCount ?: 0,
            busy = inUseStationCount ?: 0,
            outOfService = unknownStationsCount,
            total = stationCount,
            isFast = isFastCharger,
            isUnderRepair = isUnderRepair
        )
    }
}
