/*
 * Holds two private string keys, each spelled the same as its constant name, and a 200 millisecond
 * duration stored as a long.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel;

public final class SinglePhotoFragmentKt {
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_PHOTO_VMO = "ARG_PHOTO_VMO";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_IMAGE_TRANSITION_NAME = "ARG_IMAGE_TRANSITION_NAME";
    private static final long DETAILS_CONTAINER_VISIBILITY_ANIMATION_DURATION_MS = 200L;
}
