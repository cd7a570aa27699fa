package com.quaderix.plugshare.core.app.util

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.data.model.Outlet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesHelperTest {

    private fun outlet(connector: Int, power: Int) = Outlet().apply {
        setConnector(connector)
        setPower(power)
    }

    @Test
    fun setOutletPreferencesKeepsOnlyTheEnabledOutlets() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("outlets", Context.MODE_PRIVATE)
        val chademo = outlet(2, 1)
        val ccs = outlet(6, 1)
        val j1772 = outlet(1, 0)
        prefs.edit().putBoolean("pref_key_connector_2_power_1", true).commit()

        PreferencesHelper.setOutletPreferences(prefs, listOf(chademo, ccs, j1772), listOf(ccs, j1772))

        assertFalse(prefs.contains("pref_key_connector_2_power_1"))
        assertTrue(prefs.getBoolean("pref_key_connector_6_power_1", false))
        assertTrue(prefs.getBoolean("pref_key_connector_1_power_0", false))
        assertEquals(2, prefs.all.size)
    }
}
