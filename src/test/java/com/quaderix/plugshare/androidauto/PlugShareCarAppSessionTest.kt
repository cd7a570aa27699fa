package com.quaderix.plugshare.androidauto

import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.landing.LandingScreen
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInScreen
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.feature.autoui.permissions.PermissionRequestScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The car session as a host starts it, and its landing menu. */
@RunWith(RobolectricTestRunner::class)
class PlugShareCarAppSessionTest {

    @Before
    fun setUp() = CarHost.startApp()

    @Test
    fun firstStartAsksForPermissionsAboveLandingThenOpensOnLanding() {
        val first = CarHost().start()
        assertTrue(first.top is PermissionRequestScreen)
        assertTrue(first.screens.screensPushed.first() is LandingScreen)
        assertEquals(first.app.getString(R.string.allow_on_phone), (first.template() as MessageTemplate).actions.first().title.toString())
        first.stop()

        val next = CarHost().start()
        assertTrue(next.top is LandingScreen)
        val rows = (next.template() as PlaceListMapTemplate).itemList!!.items.map { (it as Row).title.toString() }
        assertEquals(listOf(R.string.nearby, R.string.title_bookmarks, R.string.title_trips, R.string.item_settings).map { next.app.getString(it) }, rows)
    }

    @Test
    fun signedOutBookmarksAndTripsAskToLogInFirst() {
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        val host = CarHost().start()
        val rows = (host.template() as PlaceListMapTemplate).itemList!!.items.map { it as Row }
        host.click(rows[1].onClickDelegate)
        assertTrue(host.top is LogInScreen)
        host.click(rows[2].onClickDelegate)
        assertTrue(host.top is LogInScreen)
        assertEquals(3, host.screens.screensPushed.size)
    }
}
