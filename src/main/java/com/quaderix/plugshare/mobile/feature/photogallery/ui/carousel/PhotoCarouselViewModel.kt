package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel


interface PhotoCarouselViewModel {
    val viewState: kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.MainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.Event>>

    /**
     * The wildcard lets callers pass a list of any Photo subtype without copying it.
     */
    fun loadPhotos(photos: List<com.quaderix.plugshare.core.data.model.Photo>)

    fun onPhotoSelected(position: Int)
}
