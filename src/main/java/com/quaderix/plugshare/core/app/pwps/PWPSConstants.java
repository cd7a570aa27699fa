package com.quaderix.plugshare.core.app.pwps;

/**
 * Provides constants for the PWPS version
 */
public class PWPSConstants {
    /**
     * The latest PWPS version
     */
    public static final int LATEST_PWPS_VERSION = 7;
}
