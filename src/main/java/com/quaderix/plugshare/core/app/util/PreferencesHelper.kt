/*
 * Stores the set of enabled outlets as Boolean preferences, one key per connector and power pair.
 */
package com.quaderix.plugshare.core.app.util

import android.content.SharedPreferences

import androidx.core.content.edit

import com.quaderix.plugshare.core.data.model.Outlet

import java.util.Locale

object PreferencesHelper {
@JvmStatic
fun setOutletPreferences(
    sharedPreferences: SharedPreferences,
    allOutlets: List<Outlet>,
    enabledOutlets: List<Outlet>
) {
    // Removes every known outlet's key, then writes true for each enabled one, all in a single
    // edit. A disabled outlet ends up with no key rather than false. Locale.US keeps the digits
    // ASCII, so connector 2 at power 1 always gives "pref_key_connector_2_power_1".
    sharedPreferences.edit {
        allOutlets.forEach {
            remove(String.format(Locale.US, "pref_key_connector_%1${'$'}d_power_%2${'$'}d", it.connector, it.power))
        }
        enabledOutlets.forEach {
            putBoolean(
                String.format(Locale.US, "pref_key_connector_%1${'$'}d_power_%2${'$'}d", it.connector, it.power),
                true
            )
        }
    }
}
}
