package com.quaderix.plugshare.community

import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.quaderix.plugshare.R
import com.quaderix.plugshare.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The settings screen shows the general preferences; a changed distance unit is saved in
 * the default preferences the app reads.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun distanceUnitChangeIsSaved() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content) as PreferenceFragmentCompat
        val key = activity.getString(com.quaderix.plugshare.core.app.R.string.pref_key_distance_units)
        val units = fragment.findPreference<ListPreference>(key)!!

        val other = units.entryValues.map { it.toString() }.first { it != units.value }
        if (units.callChangeListener(other)) units.value = other

        assertEquals(other, PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null))
    }
}
