package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto;

public abstract interface AddPhotoViewModel {
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.MainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.Event>> getViewState();
    
    /**
     * rawPhotoUri is nullable, so implementations must handle a call with no URI.
     */
    public abstract void submitPhoto(@org.jetbrains.annotations.Nullable()
    java.lang.String rawPhotoUri);
}
