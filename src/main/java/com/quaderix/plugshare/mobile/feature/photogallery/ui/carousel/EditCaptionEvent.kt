/*
 * One-shot events from the caption editor: dismiss when nothing changed, the updated photo after a
 * save, or a snackbar after a failure.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class EditCaptionEvent : BaseUIEvent() {
    class DismissEvent : EditCaptionEvent()
    data class PhotoUpdatedSuccessfully(val photo: Photo) : EditCaptionEvent()
    class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : EditCaptionEvent()
}
