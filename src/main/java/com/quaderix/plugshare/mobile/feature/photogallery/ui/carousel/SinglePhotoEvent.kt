/*
 * Closed set of one-off events for the single photo view. Events that carry a photo id or config
 * are data classes. The ones without a payload are plain classes, so two separate instances never
 * compare equal.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class SinglePhotoEvent: BaseUIEvent() {
    class PhotoZoomIn : SinglePhotoEvent()

    class PhotoZoomReset : SinglePhotoEvent()

    class ShowMenuEvent() : SinglePhotoEvent()

    data class ShowEditCaption(val photoId: Int, val caption: String) : SinglePhotoEvent()

    data class ShowDeletePhotoConfirmationDialog(val photoId: Int) : SinglePhotoEvent()

    data class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : SinglePhotoEvent()
}
