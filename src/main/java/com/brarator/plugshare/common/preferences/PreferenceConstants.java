/*
 * Holds preference keys and option values shared across the app. Stored preferences are read back
 * by these exact strings, so changing one loses whatever was saved under the old value.
 */
package com.brarator.plugshare.common.preferences;

public class PreferenceConstants {
    public static final String PREF_VALUE_OPTION_MY_FILTERS = "my filters";
    public static final String PREF_VALUE_OPTION_CHADEMO = "chademo";
    public static final String PREF_VALUE_OPTION_CCS = "ccs";
    public static final String PREF_KEY_NETWORK_PREFIX = "pref_key_filter_network_";
    public static final String PREF_KEY_ANDROID_AUTO_NEARBY_OPTION = "aap_nearby_option";
    public static final String PREF_KEY_LAST_VEHICLE = "LAST_VEHICLE";

    public static final String PREF_KEY_ACTIVE_SESSION_ID = "active_session_id";
}
