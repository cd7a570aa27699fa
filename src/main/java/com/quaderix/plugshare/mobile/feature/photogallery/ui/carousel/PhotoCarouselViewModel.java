package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel;

public abstract interface PhotoCarouselViewModel {
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.MainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.Event>> getViewState();
    
    /**
     * The wildcard lets callers pass a list of any Photo subtype without copying it.
     */
    public abstract void loadPhotos(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.quaderix.plugshare.core.data.model.Photo> photos);
    
    public abstract void onPhotoSelected(int position);
}
