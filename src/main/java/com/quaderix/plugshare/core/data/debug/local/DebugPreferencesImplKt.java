/*
 * Holds the preference keys for three debug switches as private string constants. Each key's text
 * is the same as its constant name, so the keys stay distinct as long as the names do.
 */
package com.quaderix.plugshare.core.data.debug.local;

import org.jetbrains.annotations.NotNull;

public final class DebugPreferencesImplKt {

    @NotNull
    private static final String PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED = "PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED";
    @NotNull
    private static final String PREF_KEY_DEBUG_COMPOSE_TRIP_LIST_ENABLED = "PREF_KEY_DEBUG_COMPOSE_TRIP_LIST_ENABLED";
    @NotNull
    private static final String PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST = "PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST";

}
