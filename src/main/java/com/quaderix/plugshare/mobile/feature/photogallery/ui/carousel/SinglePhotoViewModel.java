package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel;

/**
 * Page callbacks go in through these methods, and state and events are read from getViewState.
 */
public abstract interface SinglePhotoViewModel {
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.SinglePhotoMainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.SinglePhotoEvent>> getViewState();
    
    public abstract void onCaptionEdited();
    
    /**
     * RectF holds float coordinates, so fractional bounds are kept.
     */
    public abstract void onPhotoRectChanged(@org.jetbrains.annotations.NotNull()
    android.graphics.RectF rect);
    
    public abstract void onDeletePhotoClicked();
    
    public abstract void onEditCaptionClicked();
    
    public abstract void onMenuClicked();
    
    public abstract void start();
}
