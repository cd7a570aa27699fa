/*
 * Models the Amplitude event "directions tapped", which adds the chosen directions provider to the
 * eight location properties used by the other events. The public constructor is the only way to
 * build it. It converts both enums to strings and stores the nine entries on BaseEvent.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class DirectionsTapped private constructor() : BaseEvent() {

    constructor(
        amenityTypes: Array<Double>,
        chosenDirectionsProvider: ChosenDirectionsProvider,
        cpoNetwork: Array<String>,
        locationAccessType: LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
    ) : this() {
        eventType = "directions tapped"
        // For example, WAZE with PUBLIC_ACCESS puts "waze" and "publicAccess" into the map.
        eventProperties = mutableMapOf<String, Any?>(
            "amenity_types" to amenityTypes,
            "chosen_directions_provider" to chosenDirectionsProvider.value,
            "cpo_network" to cpoNetwork,
            "location_access_type" to locationAccessType.value,
            "location_id" to locationId,
            "location_lat_long" to locationLatLong,
            "plug_types" to plugTypes,
            "plugscore_exists" to plugscoreExists,
            "pwps_exists" to pwpsExists,
        )
    }

    enum class ChosenDirectionsProvider(val value: String) {

        APPLE_MAPS("apple_maps"),

        GOOGLE_MAPS("google_maps"),

        WAZE("waze"),

        /**
         * This value contains a space rather than an underscore and is sent exactly as written.
         */
        COPY_ADDRESS("copy address"),

        OTHER("other"),
    }

    enum class LocationAccessType(val value: String) {

        PUBLIC_ACCESS("publicAccess"),

        RESTRICTED_ACCESS("restrictedAccess"),

        PRIVATE_ACCESS("privateAccess"),

        UNKNOWN("unknown"),
    }
}
