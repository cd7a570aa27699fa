/*
 * Builds string-to-string ad targeting maps from an optional vehicle and language.
 * createLocationDetailAdTargetingMap copies createTargetingMap's result into a mutable map and
 * adds location keys, so both maps carry the same random floorTest value and vehicle keys.
 */
package com.quaderix.plugshare.util

import com.brarator.plugshare.data.model.UserVehicle
import kotlin.random.Random

object AdUtils {
    /**
     * Creates a targeting map from a [UserVehicle] and a language.
     *
     * Random values are included to test floor pricing.
     */
    @JvmStatic
    fun createTargetingMap(userVehicle: UserVehicle?, language: String?): Map<String, String> {
        // Random.nextInt(100) returns 0..99, so "4" has six chances in 100, "3", "2" and "1" five
        // each, and the remaining 79 values give "False".
        val floorTest: String = when (Random.nextInt(100)) {
            in 0..5 -> "4"
            in 6..10 -> "3"
            in 11..15 -> "2"
            in 16..20 -> "1"
            else -> "False"
        }

        val adTargeting = mapOf(
            "floorTest" to floorTest,
            "vehicle_make" to userVehicle?.make,
            "vehicle_model" to userVehicle?.model,
            "language" to language
        )
        // The cast holds because any entry whose value is null is removed first, so absent make,
        // model or language drop their keys.
        @Suppress("UNCHECKED_CAST")
        return adTargeting.filterValues { it != null } as Map<String, String>
    }

    @JvmStatic
    fun createLocationDetailAdTargetingMap(
        userVehicle: UserVehicle?,
        language: String?,
        locationId: Int,
        networkId: String?,
        amenities: List<String>?,
        poiName: String?
    ): Map<String, String> {
        return createTargetingMap(userVehicle, language).toMutableMap().apply {
            put("location_id", locationId.toString())
            if (networkId != null) put("network_id", networkId)
            if (amenities != null) put("amenities", amenities.toString())
            if (poiName != null) put("poi_name", poiName)
        }
    }
}
