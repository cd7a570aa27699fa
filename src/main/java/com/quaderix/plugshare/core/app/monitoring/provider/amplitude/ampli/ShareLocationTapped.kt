/*
 * Builds the "share location tapped" Amplitude event from a location's details, with eight
 * required properties. The access type is sent as its value string, and the arrays, id,
 * coordinates string and flags are stored as passed.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class ShareLocationTapped(
    amenityTypes: Array<Double>,
    cpoNetwork: Array<String>,
    locationAccessType: LocationAccessType,
    locationId: Int,
    locationLatLong: String,
    plugTypes: Array<String>,
    plugscoreExists: Boolean,
    pwpsExists: Boolean,
) : BaseEvent() {
    /**
     * Values are sent as camelCase strings, so UNKNOWN becomes "unknown" and RESTRICTED_ACCESS
     * becomes "restrictedAccess". This enum is a separate type from the same-named ones in the
     * review-flow events.
     */
    enum class LocationAccessType(val value: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }

    init {
        eventType = "share location tapped"
        eventProperties =
            mutableMapOf(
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
}
