/*
 * Builds an Amplitude event for a plugscore tap from eight required location details, one property
 * each; it has the same keys as PhotoTapped minus photo_tap_source.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PlugscoreTapped(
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
        this.eventType = "plugscore tapped"
        // Array arguments are put in the map as the caller's own arrays, not copies, so changing
        // one later changes the stored property.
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
     * Sent as camelCase strings, e.g. RESTRICTED_ACCESS becomes "restrictedAccess".
     */
    public enum class LocationAccessType(public val `value`: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }
}
