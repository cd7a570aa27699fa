/*
 * Keeps developer-only feature overrides in the injected SharedPreferences, with one key per flag
 * and each getter reading the key its setter writes. The vehicle search flag is tri-state, so
 * callers can tell an explicit value from no override. The other two flags read as false until
 * they are written.
 */
package com.quaderix.plugshare.core.data.debug.local

import android.content.SharedPreferences
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences

internal class DebugPreferencesImpl(
    private val sharedPreferences: SharedPreferences
) : DebugPreferences {
    companion object {
        private const val PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED =
            "PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED"
        private const val PREF_KEY_DEBUG_COMPOSE_TRIP_LIST_ENABLED =
            "PREF_KEY_DEBUG_COMPOSE_TRIP_LIST_ENABLED"
        private const val PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST =
            "PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST"
    }

    /**
     * contains is checked first because getBoolean alone cannot tell a stored false from a missing
     * key, so the false default passed below is never actually returned.
     */
    override fun getAddVehicleSearchEnabledOverride(): Boolean? {
        return if (sharedPreferences.contains(PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED)) {
            sharedPreferences.getBoolean(
                PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED, false
            )
        } else {
            null
        }
    }

    /**
     * Passing null deletes the key, so the getter returns null again instead of a stored false.
     */
    override fun setAddVehicleSearchEnabledOverride(enabled: Boolean?) {
        // The inner apply is the Kotlin scope function that builds the edit, and the trailing
        // apply() commits it asynchronously on the editor.
        sharedPreferences.edit().apply {
            if (enabled == null) {
                remove(PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED)
            } else {
                putBoolean(PREF_KEY_DEBUG_ADD_VEHICLE_SEARCH_ENABLED, enabled)
            }
        }.apply()
    }

    override fun isComposeTripListEnabled(): Boolean {
        return sharedPreferences.getBoolean(PREF_KEY_DEBUG_COMPOSE_TRIP_LIST_ENABLED, false)
    }

    override fun setComposeTripListEnabled(enabled: Boolean) {
        sharedPreferences.edit().apply {
            putBoolean(PREF_KEY_DEBUG_COMPOSE_TRIP_LIST_ENABLED, enabled)
        }.apply()
    }

    override fun isJdPowerSurveyAlwaysRequestEnabled(): Boolean {
        return sharedPreferences.getBoolean(PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST, false)
    }

    override fun setJdPowerSurveyAlwaysRequestEnabled(enabled: Boolean) {
        sharedPreferences.edit().apply {
            putBoolean(PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST, enabled)
        }.apply()
    }
}
