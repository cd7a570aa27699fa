/*
 * Builds an Amplitude event named "report submitted" whose eight required arguments become eight
 * properties, the same keys ReportTapped builds.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class ReportSubmitted(
    amenityTypes: kotlin.Array<kotlin.Double>,
    cpoNetwork: kotlin.Array<kotlin.String>,
    locationAccessType: LocationAccessType,
    locationId: kotlin.Int,
    locationLatLong: kotlin.String,
    plugTypes: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
    pwpsExists: kotlin.Boolean,
) : BaseEvent() {
    init {
        this.eventType = "report submitted"
        // Every key is always present since no argument is optional; the map is mutable, so
        // properties can still be added or replaced on the event after construction.
        this.eventProperties = kotlin.collections.mutableMapOf(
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
     * This is its own nested type: a ReportTapped.LocationAccessType cannot be passed here without
     * mapping constant to constant.
     */
    public enum class LocationAccessType(public val `value`: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }
}
