/*
 * Models the Amplitude event "could not charge tapped from review flow", the counterpart of
 * CouldChargeTappedFromReviewFlow. It has the same eight properties and a different eventType.
 * Only the public constructor is reachable, and it sets both BaseEvent properties at once.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class CouldNotChargeTappedFromReviewFlow private constructor() : BaseEvent() {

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
        eventType = "could not charge tapped from review flow"
        // No parameter is nullable, so all eight keys are present in the map.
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
