/*
 * Builds the "station details tapped" analytics event from a station's amenities, networks, plug
 * types, access type, coordinates and two existence flags, every one of them a required argument.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class StationDetailsTapped(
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
        eventType = "station details tapped"
        // The access type is stored as its enum's string value, not the enum itself, while the
        // arrays, id, coordinate string and flags go into the map as passed.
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
     * Restricts the access type to four fixed strings, so callers cannot send any other value for
     * location_access_type.
     */
    enum class LocationAccessType(
        val value: String,
    ) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }
}
