/*
 * The gallery screen is either Loaded, with photos and display flags, or Unloaded, and both carry
 * a busy flag.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import com.quaderix.plugshare.core.data.model.Photo

sealed class GalleryMainState {
    /**
     * Because this is a var, the flag can change on an existing state without making a copy.
     */
    abstract var isBusy: Boolean

    data class Loaded(
        val photos : List<Photo> = emptyList(),
        val isSinglePhotoDetailsShown: Boolean = true,
        val isPhotoCarouselSwipeEnabled: Boolean = true,
        override var isBusy: Boolean = false
    ) : GalleryMainState()
    data class Unloaded(
        override var isBusy: Boolean = false
    ) : GalleryMainState()
}
