package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped charging now during the review flow.
 */
class ChargingNowTappedFromReviewFlow private constructor() : BaseEvent() {
    /**
     * Every argument is required and non-null, so the eight location properties are always sent.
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
        eventType = "charging now tapped from review flow"
        // Keys are fixed snake_case strings, and changing one records the data under a new
        // property name.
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
         * This type is separate from the identical enums elsewhere, so callers must convert to
         * this class's LocationAccessType.
         */
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown")
    }
}
