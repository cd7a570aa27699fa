/*
 * Models the Amplitude event "edit location tapped". As in the sibling events, the no-argument
 * constructor is private. The public one assigns eventType and an eight-entry eventProperties map
 * to the inherited BaseEvent properties.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class EditLocationTapped private constructor() : BaseEvent() {

    constructor(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
    ) : this() {
        eventType = "edit location tapped"
        // The map is typed MutableMap<String, Any?> so it can hold arrays, strings, an Int and
        // Booleans together.
        eventProperties = mutableMapOf<String, Any?>(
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

    enum class LocationAccessType(val value: String) {

        PUBLIC_ACCESS("publicAccess"),

        RESTRICTED_ACCESS("restrictedAccess"),

        PRIVATE_ACCESS("privateAccess"),

        UNKNOWN("unknown"),
    }
}
