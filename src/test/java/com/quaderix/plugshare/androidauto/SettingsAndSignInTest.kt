package com.quaderix.plugshare.androidauto

import androidx.car.app.model.ListTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.signin.InputSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.car.app.OnDoneCallback
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInScreen
import com.quaderix.plugshare.core.feature.autoui.settings.DistanceUnitsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Car settings, and signing in from them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndSignInTest {

    private lateinit var host: CarHost

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        host = CarHost().start()
        val landing = host.template() as PlaceListMapTemplate
        host.click((landing.itemList!!.items.last() as Row).onClickDelegate)
    }

    private fun settingsRows() = (host.template() as ListTemplate).singleList!!.items.map { it as Row }

    @Test
    fun distanceUnitsChosenInSettingsAreSavedAndShown() {
        val units = settingsRows().first()
        assertEquals(host.app.getString(R.string.title_distance_units_screen), units.title.toString())
        host.click(units.onClickDelegate)
        assertTrue(host.top is DistanceUnitsScreen)

        val list = (host.template() as ListTemplate).singleList!!
        assertEquals(host.app.resources.getStringArray(com.quaderix.plugshare.core.app.R.array.pref_distance_units_entries).toList(), list.items.map { (it as Row).title.toString() })
        list.onSelectedDelegate!!.sendSelected(1, object : OnDoneCallback {})
        host.idle()
        assertEquals("km", PreferenceManager.getDefaultSharedPreferences(host.app).getString("pref_key_distance_units", null))

        host.screens.pop()
        assertEquals(list.items.map { (it as Row).title.toString() }[1], settingsRows().first().texts.single().toString())
    }

    @Test
    fun signedOutCarLogsInByEmailThenPassword() {
        val logIn = settingsRows().first { it.title.toString() == host.app.getString(R.string.setting_item_log_in) }
        host.click(logIn.onClickDelegate)
        assertTrue(host.top is LogInScreen)

        fun input() = ((host.template() as SignInTemplate).signInMethod as InputSignInMethod)
        input().inputCallbackDelegate.sendInputSubmitted("not an address", object : OnDoneCallback {})
        host.idle()
        assertEquals(host.app.getString(R.string.error_email), input().errorMessage.toString())

        input().inputCallbackDelegate.sendInputSubmitted("driver@example.com", object : OnDoneCallback {})
        host.idle()
        val password = host.template() as SignInTemplate
        assertEquals("driver@example.com", password.title.toString())
        assertEquals(InputSignInMethod.INPUT_TYPE_PASSWORD, (password.signInMethod as InputSignInMethod).inputType)
    }
}
