/*
 * Builds string maps of ad targeting values from the user's location, vehicle and language.
 * createLocationDetailAdTargetingMap starts from createTargetingMap's result and adds values for
 * one location. Null inputs drop their keys, so callers only ever get non-null strings.
 */
package com.quaderix.plugshare.mobile.framework.ui.util

import com.quaderix.plugshare.core.data.model.UserVehicle
import java.time.Duration
import java.time.Instant
import kotlin.random.Random

object AdUtils {
    @JvmStatic
    fun createLocationDetailAdTargetingMap(
        latitude: Double?,
        longitude: Double?,
        locationUpdatedAt: Long?,
        vehicle: UserVehicle?,
        language: String?,
        locationId: Int,
        networkId: String?,
        amenities: List<String>?,
        poiName: String?
    ): Map<String, String> {
        // Get the base map from createTargetingMap
        val baseMap = createTargetingMap(latitude, longitude, locationUpdatedAt, vehicle, language)

        // Create a mutable copy and add the location-specific parameters
        val detailMap = baseMap.toMutableMap()
        // location_id is always set, while the three optional values are added only when non-null;
        // amenities is stored as the list's toString form, e.g. [a, b].
        detailMap["location_id"] = locationId.toString()
        networkId?.let { detailMap["network_id"] = it }
        amenities?.let { detailMap["amenities"] = it.toString() }
        poiName?.let { detailMap["poi_name"] = it }

        return detailMap
    }

    @JvmStatic
    fun createTargetingMap(
        latitude: Double?,
        longitude: Double?,
        locationUpdatedAt: Long?,
        vehicle: UserVehicle?,
        language: String?
    ): Map<String, String> {
        // nextInt's upper bound is exclusive, so the value is 0 to 99: 6 of the 100 values give
        // "4", 5 each give "3", "2" and "1", and the other 79 give "False".
        val randomFloorValue = Random.nextInt(0, 100)
        val floorValue = when (randomFloorValue) {
            in 0..5 -> "4"
            in 6..10 -> "3"
            in 11..15 -> "2"
            in 16..20 -> "1"
            else -> "False"
        }

        val data = mutableMapOf(
            "floorTest" to floorValue,
            "vehicle_make" to vehicle?.make,
            "vehicle_model" to vehicle?.model,
            "language" to language
        )

        // Only include the location if it is known and no older than 12 hours
        if (latitude != null && latitude != 0.0 && longitude != null && longitude != 0.0 && locationUpdatedAt != null) {
            // toHours truncates, so an age of 12 h 59 min still passes the check below; a
            // timestamp in the future gives a negative age and also passes.
            val locationAge = Duration.between(
                Instant.ofEpochMilli(locationUpdatedAt),
                Instant.now()
            )
            if (locationAge.toHours() <= 12) {
                data["latitude"] = latitude.toString()
                data["longitude"] = longitude.toString()
            }
        }

        // Drops null vehicle and language values, so those keys are absent rather than empty, and
        // the !! cannot fail after the filter.
        return data.filterValues { it != null }.mapValues { it.value!! }
    }
}
