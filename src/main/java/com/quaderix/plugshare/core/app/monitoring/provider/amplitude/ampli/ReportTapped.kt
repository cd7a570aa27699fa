/*
 * Builds an Amplitude event named "report tapped" from eight required location details, each
 * stored once in the property map with enums reduced to strings.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class ReportTapped(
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
        this.eventType = "report tapped"
        // locationId is boxed into the Any-valued map as an Int; the other scalars go in unchanged
        // as Boolean or String.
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
     * Four constants, each sent by its value, e.g. PRIVATE_ACCESS as "privateAccess".
     */
    public enum class LocationAccessType(public val `value`: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }
}
