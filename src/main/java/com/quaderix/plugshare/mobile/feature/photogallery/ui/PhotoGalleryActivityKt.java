/*
 * Holds private string keys, each spelled the same as its constant name, plus two numbers: a -1
 * value for no selection and a 1500 photo limit.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui;

public final class PhotoGalleryActivityKt {
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_SELECTED_PHOTO_ID = "ARG_SELECTED_PHOTO_ID";
    /**
     * Minus one can never be a zero-based list position, so it cannot clash with a real selection.
     */
    private static final int EXTRA_NO_SELECTION = -1;
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_LOCATION_TRACKING_INFO = "ARG_LOCATION_TRACKING_INFO";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_PHOTO_LIST = "ARG_PHOTO_LIST";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_LOCATION_ID = "ARG_LOCATION_ID";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_LOCATION_NAME = "ARG_LOCATION_NAME";
    private static final int NUM_PHOTOS_LIMIT = 1500;
}
