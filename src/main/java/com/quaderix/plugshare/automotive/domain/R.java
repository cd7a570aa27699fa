package com.quaderix.plugshare.automotive.domain;

/**
 * Utility class for Android resources.
 */
public final class R {
    private R() {
        // Intentionally empty
    }
}
