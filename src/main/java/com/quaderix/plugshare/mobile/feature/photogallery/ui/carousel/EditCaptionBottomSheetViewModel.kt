package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel


interface EditCaptionBottomSheetViewModel {
    val viewState: kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.EditCaptionMainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.EditCaptionEvent>>

    /**
     * updatedCaption is declared non-null, so a caption must always be passed as a string.
     */
    fun onSubmit(updatedCaption: String)
}
