package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel


/**
 * Page callbacks go in through these methods, and state and events are read from getViewState.
 */
interface SinglePhotoViewModel {
    val viewState: kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.SinglePhotoMainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.SinglePhotoEvent>>

    fun onCaptionEdited()

    /**
     * RectF holds float coordinates, so fractional bounds are kept.
     */
    fun onPhotoRectChanged(rect: android.graphics.RectF)

    fun onDeletePhotoClicked()

    fun onEditCaptionClicked()

    fun onMenuClicked()

    fun start()
}
