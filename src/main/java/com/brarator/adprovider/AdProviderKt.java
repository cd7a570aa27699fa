/*
 * Holds one shared string constant, a store page address for the app.
 */
package com.brarator.adprovider;

import org.jetbrains.annotations.NotNull;

public final class AdProviderKt {
    @NotNull
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.quaderix.Plugshare";
}
