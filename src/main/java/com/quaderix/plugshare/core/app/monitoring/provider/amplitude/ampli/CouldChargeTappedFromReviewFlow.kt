/*
 * Models the Amplitude event "could charge tapped from review flow". The private no-argument
 * constructor forces use of the public one, which fills eventType and eventProperties. Its eight
 * properties match CommentTappedFromReviewFlow key for key, so only the eventType string tells the
 * two apart.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class CouldChargeTappedFromReviewFlow private constructor() : BaseEvent() {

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
        eventType = "could charge tapped from review flow"
        // Booleans and the Int id are boxed as Any?, and each array is stored as the array object
        // itself.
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
