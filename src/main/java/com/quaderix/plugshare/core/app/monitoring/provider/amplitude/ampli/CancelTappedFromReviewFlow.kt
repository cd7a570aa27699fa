package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped cancel during the review flow.
 */
class CancelTappedFromReviewFlow private constructor() : BaseEvent() {
    /**
     * All arguments are required and non-null, so every cancel event carries the full location
     * property set.
     */
    constructor(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        /**
         * Description of the location's access type. If unknown, please use the "unknown"
         */
        locationAccessType: LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) : this() {
        eventType = "cancel tapped from review flow"
        // locationAccessType is reduced to its value string here; the other arguments go into the
        // map unchanged.
        eventProperties = mutableMapOf(
            "amenity_types" to amenityTypes,
            "cpo_network" to cpoNetwork,
            "location_access_type" to locationAccessType.value,
            "location_id" to locationId,
            "location_lat_long" to locationLatLong,
            "plug_types" to plugTypes,
            "plugscore_exists" to plugscoreExists,
            "pwps_exists" to pwpsExists
        )
    }

    /**
     * Description of the location's access type. If unknown, please use the "unknown"
     */
    enum class LocationAccessType(val value: String) {
        /**
         * This type is private to this event; values from another event's enum must be converted
         * by hand.
         */
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown")
    }
}
