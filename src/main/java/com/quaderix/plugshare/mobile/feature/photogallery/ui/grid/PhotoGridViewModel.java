package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid;

public abstract interface PhotoGridViewModel {
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.MainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.Event>> getViewState();
    
    public abstract void addPhoto();
    
    public abstract void handleSignInResult(int signInResultCode);
    
    /**
     * The wildcard lets callers pass a list of any Photo subtype.
     */
    public abstract void loadPhotos(@org.jetbrains.annotations.NotNull()
    java.util.List<? extends com.quaderix.plugshare.core.data.model.Photo> photos);
    
    public abstract void onPhotoAdded();
}
