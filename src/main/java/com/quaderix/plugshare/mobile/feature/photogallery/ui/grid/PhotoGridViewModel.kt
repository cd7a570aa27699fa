package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid


interface PhotoGridViewModel {
    val viewState: kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.MainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.Event>>

    fun addPhoto()

    fun handleSignInResult(signInResultCode: Int)

    /**
     * The wildcard lets callers pass a list of any Photo subtype.
     */
    fun loadPhotos(photos: List<com.quaderix.plugshare.core.data.model.Photo>)

    fun onPhotoAdded()
}
