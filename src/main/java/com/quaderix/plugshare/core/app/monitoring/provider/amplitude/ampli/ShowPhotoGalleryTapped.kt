/*
 * Builds the "show photo gallery tapped" Amplitude event with one photo_tap_source property. The
 * property holds the value string of the chosen PhotoTapSource, so HERO is sent as "hero".
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class ShowPhotoGalleryTapped(photoTapSource: PhotoTapSource) : BaseEvent() {
    enum class PhotoTapSource(val value: String) {
        GALLERY("gallery"),
        SINGLE_PHOTO_SWIPE("single_photo_swipe"),
        HERO("hero"),
        THUMBNAIL("thumbnail"),
    }

    init {
        eventType = "show photo gallery tapped"
        eventProperties =
            mutableMapOf(
                "photo_tap_source" to photoTapSource.value,
            )
    }
}
