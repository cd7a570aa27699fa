package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped an alert for a location.
 */
class AlertTapped private constructor() : BaseEvent() {
    /**
     * Every argument is required and non-null, so all eight location properties are always
     * present.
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
        eventType = "alert tapped"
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
         * This is a separate type from the matching enums in the other event classes. Callers must
         * map to AlertTapped.LocationAccessType even though the sent strings are identical.
         */
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown")
    }
}
