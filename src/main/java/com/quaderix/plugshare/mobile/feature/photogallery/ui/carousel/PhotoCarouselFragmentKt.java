/*
 * Holds two private string keys, each spelled the same as its constant name, as in the other
 * gallery files.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel;

public final class PhotoCarouselFragmentKt {
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_IMAGE_TRANSITION_NAME = "ARG_IMAGE_TRANSITION_NAME";
}
