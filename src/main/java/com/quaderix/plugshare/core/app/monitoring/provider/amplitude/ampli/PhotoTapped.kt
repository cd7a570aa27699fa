/*
 * Builds the Amplitude event for a photo tap: all nine arguments are required and each becomes one
 * property, with enums sent as their value strings and locationId as an Int.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

@Suppress("UNCHECKED_CAST")
class PhotoTapped(
    amenityTypes: kotlin.Array<kotlin.Double>,
    cpoNetwork: kotlin.Array<kotlin.String>,
    locationAccessType: LocationAccessType,
    locationId: kotlin.Int,
    locationLatLong: kotlin.String,
    photoTapSource: PhotoTapSource,
    plugTypes: kotlin.Array<kotlin.String>,
    plugscoreExists: kotlin.Boolean,
    pwpsExists: kotlin.Boolean,
) : BaseEvent() {
    init {
        this.eventType = "photo tapped"
        // Keys are snake_case forms of the parameter names; locationLatLong goes in as the
        // caller's string, with no formatting or checking here.
        this.eventProperties = kotlin.collections.mutableMapOf(
            "amenity_types" to amenityTypes,
            "cpo_network" to cpoNetwork,
            "location_access_type" to locationAccessType.value,
            "location_id" to locationId,
            "location_lat_long" to locationLatLong,
            "photo_tap_source" to photoTapSource.value,
            "plug_types" to plugTypes,
            "plugscore_exists" to plugscoreExists,
            "pwps_exists" to pwpsExists,
        )
    }

    public enum class LocationAccessType(public val `value`: String) {
        PUBLIC_ACCESS("publicAccess"),
        RESTRICTED_ACCESS("restrictedAccess"),
        PRIVATE_ACCESS("privateAccess"),
        UNKNOWN("unknown"),
    }

    /**
     * Values mix underscores and plain words, e.g. SINGLE_PHOTO_SWIPE is sent as
     * "single_photo_swipe" and HERO as "hero".
     */
    public enum class PhotoTapSource(public val `value`: String) {
        GALLERY("gallery"),
        SINGLE_PHOTO_SWIPE("single_photo_swipe"),
        HERO("hero"),
        THUMBNAIL("thumbnail"),
    }
}
