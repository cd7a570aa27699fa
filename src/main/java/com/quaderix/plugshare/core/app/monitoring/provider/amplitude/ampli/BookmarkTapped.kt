package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped the bookmark for a location.
 */
class BookmarkTapped private constructor() : BaseEvent() {
    /**
     * add_or_remove is required, so every bookmark event records its direction alongside the
     * location properties.
     */
    constructor(
        addOrRemove: AddOrRemove,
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
        eventType = "bookmark tapped"
        eventProperties = mutableMapOf(
            "add_or_remove" to addOrRemove.value,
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
     * Sent as "add" or "remove"; the constant names are never sent.
     */
    enum class AddOrRemove(val value: String) {
        ADD("add"),
        REMOVE("remove")
    }

    /**
     * Description of the location's access type. If unknown, please use the "unknown"
     */
    enum class LocationAccessType(val value: String) {
        /**
         * This is its own type, not shared with other events' LocationAccessType. The strings
         * match, so recorded values line up across events.
         */
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown")
    }
}
