/*
 * Closed set of one-off UI events for the photo gallery: a photos-changed signal, opening the
 * carousel or grid, and a snackbar request.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import android.view.View
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event: BaseUIEvent() {
    class PhotosModified(): Event()
    /**
     * The view and transition name default to null, so callers may omit them.
     */
    data class ShowPhotoCarouselEvent(val index: Int, val isInitialView: Boolean, val itemImageView: View? = null, val transitionName: String? = null): Event()
    data class ShowPhotoGridEvent(val locationId: Int, val locationName: String): Event()
    data class ShowSnackBarEvent(val snackBarEventConfig: ShowSnackBarEventConfig): Event()
}
