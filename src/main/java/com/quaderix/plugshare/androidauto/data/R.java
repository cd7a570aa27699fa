package com.quaderix.plugshare.androidauto.data;

/**
 * Utility class for Android resources.
 */
public final class R {
    private R() {
        // Intentionally empty
    }
}
