/*
 * Holds two private floats: a 0.85 minimum scale and a 0.5 minimum alpha.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel;

public final class ZoomOutPageTransformerKt {
    private static final float MIN_SCALE = 0.85F;
    private static final float MIN_ALPHA = 0.5F;
}
