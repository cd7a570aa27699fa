package com.quaderix.plugshare.mobile.feature.map.settings

import android.app.Application
import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaderix.plugshare.core.data.debug.local.DebugPreferencesImpl
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.data.common.UserPreferencesImpl
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The map settings sheet saves the map type and the traffic layer, and a sheet opened
 * later shows what was saved. Koin gets the binding mapFeatureModule gives the sheet's view model
 * (PSApplication does not start yet).
 */
@RunWith(RobolectricTestRunner::class)
class MapSettingsBottomSheetTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val userPreferences: UserPreferences = UserPreferencesImpl(prefs)

    @Before
    fun startKoinForSheet() {
        // As at the app's start: Firebase from the options in res/values (Remote Config, Analytics).
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        // A test run before this one may have left its graph running.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(app)
            modules(module {
                factory {
                    MapSettingsViewModelImpl(
                        userPreferences = userPreferences,
                        analytics = FirebaseAnalytics.getInstance(get<Context>()),
                        remoteConfigProvider = RemoteConfigProviderImpl(DebugPreferencesImpl(prefs)),
                    )
                }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun openSheet(): MapSettingsBottomSheet {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val sheet = MapSettingsBottomSheet()
        sheet.show(activity.supportFragmentManager, "map settings")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun chosenMapTypeAndTrafficArePersistedAndShownAgain() {
        val sheet = openSheet()
        val view = sheet.requireView()
        view.findViewById<MaterialButtonToggleGroup>(R.id.map_type_toggle_group)!!.check(R.id.map_type_satellite)
        view.findViewById<SwitchMaterial>(R.id.show_traffic_switch)!!.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MapType.SATELLITE, userPreferences.getMapSettingType())
        assertTrue(userPreferences.getMapSettingTraffic())

        val reopened = openSheet().requireView()
        assertEquals(R.id.map_type_satellite, reopened.findViewById<MaterialButtonToggleGroup>(R.id.map_type_toggle_group)!!.checkedButtonId)
        assertTrue(reopened.findViewById<SwitchMaterial>(R.id.show_traffic_switch)!!.isChecked)
    }
}
