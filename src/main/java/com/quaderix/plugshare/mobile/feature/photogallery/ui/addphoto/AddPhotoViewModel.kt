package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto


interface AddPhotoViewModel {
    val viewState: kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.MainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.Event>>

    /**
     * rawPhotoUri is nullable, so implementations must handle a call with no URI.
     */
    fun submitPhoto(rawPhotoUri: String?)
}
