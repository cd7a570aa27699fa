/*
 * Holds one public constant, 1920 pixels, readable from any package.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.util;

public final class ConstantsKt {
    public static final int PHOTO_UPLOAD_MAX_SIZE_PX = 1920;
}
