package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel;

public abstract interface EditCaptionBottomSheetViewModel {
    
    @org.jetbrains.annotations.NotNull()
    public abstract kotlinx.coroutines.flow.StateFlow<com.quaderix.plugshare.core.app.ViewState<com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.EditCaptionMainState, com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.EditCaptionEvent>> getViewState();
    
    /**
     * updatedCaption is declared non-null, so a caption must always be passed as a string.
     */
    public abstract void onSubmit(@org.jetbrains.annotations.NotNull()
    java.lang.String updatedCaption);
}
