/*
 * Represents the Amplitude event "comment tapped from review flow". Because the no-argument
 * constructor is private, instances are built only through the public one. That constructor writes
 * the event name and an eight-entry property map onto the BaseEvent properties.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class CommentTappedFromReviewFlow private constructor() : BaseEvent() {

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
        eventType = "comment tapped from review flow"
        // locationAccessType is reduced to its value, so PRIVATE_ACCESS becomes "privateAccess";
        // the other arguments go in unchanged.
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
