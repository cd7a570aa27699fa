package com.quaderix.plugshare.mobile.feature.map

import android.content.Intent
import android.os.Looper
import com.google.android.material.button.MaterialButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivity
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivityKt.KEY_MAP_REGION
import com.quaderix.plugshare.mobile.feature.map.filters.toMapRegion
import com.quaderix.plugshare.mobile.feature.map.map.MapFragment
import com.quaderix.plugshare.mobile.feature.map.map.MapMarkerVmo
import com.quaderix.plugshare.mobile.feature.map.map.MapStartingParameters
import androidx.preference.SwitchPreferenceCompat
import com.quaderix.plugshare.mobile.feature.map.filters.network.NetworksPreferenceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Job 10: the map filters screen counts the server's locations in the map's region for the chosen
 * filters, and the map opened afterwards shows only what they let through; its networks screen
 * lists the config's networks, and one switched off shows in the filters' summary.
 */
@RunWith(RobolectricTestRunner::class)
class MapFiltersTest {

    @Before
    fun start() = MapApp.start()

    private fun awaitUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            Thread.sleep(20)
        }
        return true
    }

    @Test
    fun anAmenityFilterChangesTheCountAndTheMap() {
        val region = LatLngBounds(LatLng(37.70, -122.55), LatLng(37.85, -122.35)).toMapRegion()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MapFiltersActivity::class.java)
            .putExtra(KEY_MAP_REGION, region)
        val filters = Robolectric.buildActivity(MapFiltersActivity::class.java, intent).setup().get()
        val count = filters.findViewById<TextView>(R.id.num_locations)
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "2 locations" })

        filters.findViewById<MaterialButton>(R.id.amenity_valet).performClick()
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "1 location" })
        filters.finish()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.quaderix.plugshare.mobile.framework.ui.R.style.Theme_PlugShare)
        val map = MapFragment.newInstance(MapStartingParameters.StartWithCoordinates(37.7765, -122.4172))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        assertTrue(awaitUntil { map.viewModel.viewState.value.mainState.mapMarkers.isNotEmpty() })
        val state = map.viewModel.viewState.value.mainState
        assertEquals(listOf("Embarcadero Fast Charge"), state.mapMarkers.map { (it as MapMarkerVmo.PlugShareLocation).name })
        assertTrue(state.isSearchQueryFiltered)
    }

    @Test
    fun networksScreenListsTheConfigsNetworksAndSwitchingOneOffShowsInTheSummary() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MapFiltersActivity::class.java)
        val filters = Robolectric.buildActivity(MapFiltersActivity::class.java, intent).setup().get()
        filters.findViewById<android.view.View>(R.id.row_networks).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val host = filters.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val networks = host.childFragmentManager.primaryNavigationFragment as NetworksPreferenceFragment
        val screen = networks.preferenceScreen
        val titles = (0 until screen.preferenceCount).map { screen.getPreference(it).title.toString() }
        assertTrue(titles.toString(), "BayCharge" in titles && "VoltNet" in titles)
        assertEquals("Other network", titles.last())
        (screen.getPreference(0) as SwitchPreferenceCompat).isChecked = false

        filters.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("${titles.size - 1} selected", filters.findViewById<TextView>(R.id.networks_summary).text.toString())
    }
}
