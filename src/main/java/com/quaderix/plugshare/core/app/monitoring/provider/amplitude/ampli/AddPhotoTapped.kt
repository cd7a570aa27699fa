package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The user tapped on add photo.
 */
class AddPhotoTapped private constructor() : BaseEvent() {
    /**
     * All nine arguments are required and non-null, so every event carries every key.
     */
    constructor(
        /**
         * The location within the app the user tapped the add photo button from
         */
        addPhotoSource: AddPhotoSource,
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
        eventType = "add photo tapped"
        // Enum arguments become their value strings, while the arrays are stored in the map as
        // arrays rather than joined into text.
        eventProperties = mutableMapOf(
            "add_photo_source" to addPhotoSource.value,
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
     * The location within the app the user tapped the add photo button from
     */
    enum class AddPhotoSource(val value: String) {
        GALLERY("gallery"),
        CTA("cta"),
        HERO("hero"),
        THUMBNAIL("thumbnail")
    }

    /**
     * Description of the location's access type. If unknown, please use the "unknown"
     */
    enum class LocationAccessType(val value: String) {
        /**
         * Values are camelCase while keys are snake_case; PUBLIC_ACCESS is sent as "publicAccess".
         */
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown")
    }
}
