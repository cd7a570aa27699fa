package com.quaderix.plugshare.androidauto

import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.preference.PreferenceManager
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.pwps.IPaymentSourceManager
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.landing.LandingScreen
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailScreen
import com.quaderix.plugshare.core.feature.autoui.pwps.ActivateStationScreen
import com.quaderix.plugshare.core.feature.autoui.pwps.StationSelectionScreen
import com.quaderix.plugshare.stubs.server.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import org.robolectric.RobolectricTestRunner

/**
 * On a projected car, Ada (signed in, with a saved Visa) pays from a location's detail:
 * she picks an outlet, the activate screen authorizes her card, and a session starts on the server.
 */
@RunWith(RobolectricTestRunner::class)
class CarPayTest {

    private lateinit var host: CarHost

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(androidx.test.core.app.ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        // The car's pay button as Remote Config switches it on (its server is not reachable; the
        // stand-in keeps the defaults, where it is off).
        loadKoinModules(module {
            single<RemoteConfigProvider> {
                object : RemoteConfigProvider by RemoteConfigProviderImpl(get()) {
                    override fun isPWPSAutoEnabled() = true
                }
            }
        })
        host = CarHost().projected().start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        host.stop()
    }

    /** The location's detail, then its pay-with-PlugShare button: the station list, loaded. */
    private fun openStationsOf1002(): ListTemplate {
        // The app fetches the user's cards once signed in.
        val cards = GlobalContext.get().get<IPaymentSourceManager>()
        assertTrue(CommunityApp.awaitUntil { cards.paymentSources.isNotEmpty() })

        host.screens.push(LocationDetailScreen.create(host.carContext, 1002, "Embarcadero Fast Charge"))
        val detail = host.awaitTemplate(PaneTemplate::class.java) { !it.pane.isLoading }
        host.click(detail.pane.actions.first { it.title.toString() == host.app.getString(R.string.pwps_button_label) }.onClickDelegate)
        assertTrue(host.top is StationSelectionScreen)
        return host.awaitTemplate(ListTemplate::class.java) { !it.isLoading }
    }

    @Test
    fun outletChosenFromTheDetailStartsASessionWithTheSavedCard() {
        val stations = openStationsOf1002()
        assertEquals(listOf("Ferry A", "Ferry B"), stations.sectionedLists.map { it.header.toString() })
        host.click((stations.sectionedLists[0].itemList.items[0] as Row).onClickDelegate)
        assertTrue(host.top is ActivateStationScreen)
        assertEquals(host.app.getString(R.string.authorizing_payment), (host.template() as MessageTemplate).message.toString())

        // Prepared on her Visa and activated, the car goes back to its landing screen.
        assertTrue(CommunityApp.awaitUntil { host.top is LandingScreen })
        val session = CarHost.server.rows("charging_sessions").last()
        assertEquals(1, session["user_id"].asInt)
        assertEquals(1, session["source_id"].asInt)
        assertEquals(5003, session["station_id"].asInt)
        assertTrue(session.has("activated_at_ms"))
        assertEquals(session["id"].asInt, PreferenceManager.getDefaultSharedPreferences(host.app).getInt("active_session_id", -1))
    }

    @Test
    fun switchingAppsWhileAuthorizingStartsOneSession() {
        val stations = openStationsOf1002()
        val before = CarHost.server.rows("charging_sessions").size

        // Ada glances at her navigation app while the card is authorized, then comes back.
        host.click((stations.sectionedLists[0].itemList.items[0] as Row).onClickDelegate)
        host.template()
        host.leaveAndComeBack()

        assertTrue(CommunityApp.awaitUntil { host.top is LandingScreen })
        assertEquals(before + 1, CarHost.server.rows("charging_sessions").size)
    }
}
