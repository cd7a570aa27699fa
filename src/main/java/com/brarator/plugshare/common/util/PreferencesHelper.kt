/*
 * Reads the country code setting and rewrites the per-outlet enabled flags in shared preferences.
 */
@file:JvmName("PreferencesHelper")

package com.brarator.plugshare.common.util

import android.content.SharedPreferences

import com.brarator.plugshare.data.model.Outlet

import java.util.Locale

fun getConfigCountryCode(sharedPreferences: SharedPreferences): String? {
    // The default is location-based config, giving null; otherwise the stored country is returned,
    // or US if unset.
    return if (!sharedPreferences.getBoolean("pref_key_use_location_for_config", true)) {
        sharedPreferences.getString("pref_key_location_filter_country", "US")
    } else {
        null
    }
}

fun setOutletPreferences(sharedPreferences: SharedPreferences, allOutlets: List<Outlet>, enabledOutlets: List<Outlet>) {
    with(sharedPreferences.edit()) {
        for (outlet in allOutlets) {
            // Keys combine connector and power, so connector 3 with power 1 gives
            // pref_key_connector_3_power_1; Locale.US keeps the digits ASCII.
            remove(String.format(Locale.US, "pref_key_connector_%1\$d_power_%2\$d", outlet.connector, outlet.power))
        }
        for (outlet in enabledOutlets) {
            putBoolean(String.format(Locale.US, "pref_key_connector_%1\$d_power_%2\$d", outlet.connector, outlet.power), true)
        }
        apply()
    }
}
