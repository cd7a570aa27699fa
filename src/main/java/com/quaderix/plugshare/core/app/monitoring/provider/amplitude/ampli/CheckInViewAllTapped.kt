/*
 * Describes one Amplitude analytics event, "check in view all tapped", with eight location
 * properties. Its no-argument constructor is private, so instances come from the public
 * constructor, which sets the inherited eventType and eventProperties.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class CheckInViewAllTapped private constructor() : BaseEvent() {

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
        eventType = "check in view all tapped"
        // The enum goes in as its string value; the other arguments go in as passed.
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

    /**
     * Because it is nested here, this is a different type from the same-named enums in other event
     * classes.
     */
    enum class LocationAccessType(val value: String) {

        PUBLIC_ACCESS("publicAccess"),

        RESTRICTED_ACCESS("restrictedAccess"),

        PRIVATE_ACCESS("privateAccess"),

        UNKNOWN("unknown"),
    }
}
