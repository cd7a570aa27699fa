/*
 * Declares one private int constant of 100 and nothing else.
 */
package com.quaderix.plugshare.mobile.data.common;

public final class UserPreferencesImplKt {
    private static final int ZERO_LDV_CHECKINS_LOCATION_ID_CACHE_SIZE = 100;
}
