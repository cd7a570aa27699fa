package com.quaderix.plugshare.androidauto

import android.Manifest
import androidx.car.app.CarContext
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import com.google.gson.JsonParser
import com.quaderix.plugshare.core.feature.autoui.landing.LandingScreen
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailScreen
import com.quaderix.plugshare.core.feature.autoui.nearby.NearbyLocationListMapScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Chargers near a linked spot from the server, then one's detail and navigate. */
@RunWith(RobolectricTestRunner::class)
class NearbyAndDetailTest {

    private lateinit var host: CarHost

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true)
            // The driver lists the stations that charge a fee too (the car's default hides them).
            .putBoolean("pref_key_fee_filter", true).commit()
        // The phone hands the car a nearby link for a spot in San Francisco.
        host = CarHost(Intent(Intent.ACTION_VIEW, Uri.parse("plugshare://nearby?latitude=37.7790&longitude=-122.4180")))
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        host.start()
    }

    @Test
    fun nearbyLinkListsTheClosestChargersThenDetailNavigatesToOne() {
        assertTrue(host.top is NearbyLocationListMapScreen)
        assertTrue(host.screens.screensPushed.first() is LandingScreen)

        val nearby = host.awaitTemplate(PlaceListMapTemplate::class.java) { !it.isLoading }
        val names = nearby.itemList!!.items.map { (it as Row).title.toString() }
        assertEquals("Mission Street Garage", names.first())
        assertTrue(names.indexOf("Embarcadero Fast Charge") < names.indexOf("Alexanderplatz Parkhaus").let { if (it < 0) Int.MAX_VALUE else it })

        host.click((nearby.itemList!!.items[0] as Row).onClickDelegate)
        assertTrue(host.top is LocationDetailScreen)
        val detail = host.awaitTemplate(PaneTemplate::class.java) { !it.pane.isLoading }
        assertEquals("Mission Street Garage", detail.title.toString())
        host.click(detail.pane.actions.first { it.title.toString() == host.app.getString(com.quaderix.plugshare.core.feature.autoui.R.string.button_navigate) }.onClickDelegate)
        val navigate = host.carContext.startCarAppIntents.single()
        assertEquals(CarContext.ACTION_NAVIGATE, navigate.action)
        assertEquals("geo:0,0?q=37.7765,-122.4172", navigate.data.toString())
    }

    @Test
    fun theNacsNearbyOptionNamesNacsInTheTitle() {
        // The config of a server that offers NACS (connector 26), cached by an earlier start, and
        // the driver's NACS choice on the nearby options screen.
        val config = JsonParser.parseString(URL(CarHost.server.url() + "v3/config").readText()).asJsonObject
        config["outlets_all"].asJsonArray.add(JsonParser.parseString("""{"id":99,"connector":26,"power":0,"name":"NACS","short_name":"NACS"}"""))
        host.app.openFileOutput("config_cache", 0).use { it.write(config.toString().toByteArray()) }
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("aap_nearby_option", "nacs").commit()
        CarHost.startApp()
        host = CarHost(Intent(Intent.ACTION_VIEW, Uri.parse("plugshare://nearby?latitude=37.7790&longitude=-122.4180"))).start()

        val nearby = host.awaitTemplate(PlaceListMapTemplate::class.java) { !it.isLoading }
        assertEquals("${host.app.getString(com.quaderix.plugshare.core.feature.autoui.R.string.nearby)} • NACS", nearby.title.toString())
    }

    @Test
    fun aLinkWithoutAHostLeavesTheShownScreen() {
        host.idle()
        val shown = host.top
        // The app's scheme with no "//": the link names no host.
        host.session.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("plugshare:nearby")))
        assertSame(shown, host.top)
    }
}
