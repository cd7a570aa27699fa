/*
 * Builds the location detail screen event from eight required location fields plus three optional
 * ones, sending the access type as its string value and leaving out each optional field that is
 * null.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * User viewed a Location Detail screen. The optional charger count, plug available and plug count
 * properties are only sent when they are not null.
 */
public class LocationDetailScreenViewed(
    amenityTypes: Array<Double>,
    cpoNetwork: Array<Any>,
    locationAccessType: LocationAccessType,
    locationId: Int,
    locationLatLong: String,
    plugTypes: Array<String>,
    plugscoreExists: Boolean,
    pwpsExists: Boolean,
    chargerCount: Double? = null,
    plugAvailable: String? = null,
    plugCount: String? = null,
) : BaseEvent() {
    init {
        eventType = "location detail screen viewed"
        // Required pairs are never null, so listOfNotNull keeps all eight; only the three ?.let
        // entries can drop out. With chargerCount, plugAvailable and plugCount all null the map
        // has eight keys, and with all three set it has eleven.
        eventProperties = listOfNotNull(
            "amenity_types" to amenityTypes,
            chargerCount?.let { "charger count" to it },
            "cpo_network" to cpoNetwork,
            "location_access_type" to locationAccessType.value,
            "location_id" to locationId,
            "location_lat_long" to locationLatLong,
            plugAvailable?.let { "plug available" to it },
            plugCount?.let { "plug count" to it },
            "plug_types" to plugTypes,
            "plugscore_exists" to plugscoreExists,
            "pwps_exists" to pwpsExists,
                ).toMap().toMutableMap()
    }

    /**
     * The access type for the location.
     */
    public enum class LocationAccessType(public val `value`: String) {
        /**
         * Sent strings are camelCase, e.g. RESTRICTED_ACCESS is sent as "restrictedAccess" and
         * UNKNOWN as "unknown".
         */
        PUBLIC_ACCESS("publicAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
        RESTRICTED_ACCESS("restrictedAccess"),
        ;
    }
}
