/*
 * Builds the "map nearby tapped" event from eight required location fields, all always present,
 * with the access type sent as its string value.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Map nearby tapped event.
 */
public class MapNearbyTapped(
    amenityTypes: Array<Double>,
    cpoNetwork: Array<String>,
    locationAccessType: LocationAccessType,
    locationId: Int,
    locationLatLong: String,
    plugTypes: Array<String>,
    plugscoreExists: Boolean,
    pwpsExists: Boolean,
) : BaseEvent() {
    init {
        eventType = "map nearby tapped"
        // No field is optional here, so the map always holds exactly these eight keys; cpo_network
        // takes a string array.
        eventProperties = mutableMapOf(
                "amenity_types" to amenityTypes,
                "cpo_network" to cpoNetwork,
                "location_access_type" to locationAccessType.value,
                "location_id" to locationId,
                "location_lat_long" to locationLatLong,
                "plug_types" to plugTypes,
                "plugscore_exists" to plugscoreExists,
                "pwps_exists" to pwpsExists,
                            )
    }

    /**
     * This enum is separate from the one in LocationDetailScreenViewed, so callers must pass this
     * class's own type even though the sent strings match.
     */
    public enum class LocationAccessType(public val `value`: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
        ;
    }
}
