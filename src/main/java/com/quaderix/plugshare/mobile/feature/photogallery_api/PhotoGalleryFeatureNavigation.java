package com.quaderix.plugshare.mobile.feature.photogallery_api;

/**
 * An interface that exposes navigation functions to start destinations within the
 * photo gallery feature.
 */
public abstract interface PhotoGalleryFeatureNavigation {
    
    /**
     * Returns an Intent rather than starting it, so the caller decides how to launch it.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract android.content.Intent getUploadPhotoIntent(@org.jetbrains.annotations.NotNull()
    android.content.Context context, int locationId, @org.jetbrains.annotations.NotNull()
    android.net.Uri photoUri);
}
