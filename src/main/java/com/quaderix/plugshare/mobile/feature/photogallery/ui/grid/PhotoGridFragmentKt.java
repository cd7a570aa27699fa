/*
 * Holds two private string keys spelled the same as their constant names, matching two keys in the
 * gallery activity file.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid;

public final class PhotoGridFragmentKt {
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_LOCATION_ID = "ARG_LOCATION_ID";
    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String ARG_LOCATION_NAME = "ARG_LOCATION_NAME";
}
