package com.quaderix.plugshare.mobile.feature.map

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The map filters screen counts the server's locations in the map's region for the chosen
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
        val filters = openFiltersOverSanFrancisco()
        val count = filters.findViewById<TextView>(R.id.num_locations)
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "2 locations" })

        filters.findViewById<MaterialButton>(R.id.amenity_shopping).performClick()
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "1 location" })
        filters.finish()

        val map = MapApp.openMapAt(37.7765, -122.4172)
        assertTrue(awaitUntil { map.viewModel.viewState.value.mainState.mapMarkers.isNotEmpty() })
        val state = map.viewModel.viewState.value.mainState
        assertEquals(listOf("Embarcadero Fast Charge"), state.mapMarkers.map { (it as MapMarkerVmo.PlugShareLocation).name })
        assertTrue(state.isSearchQueryFiltered)
    }

    @Test
    fun eachKindOfControlChangesTheCountAndResetRestoresTheDefaults() {
        val filters = openFiltersOverSanFrancisco()
        val root = filters.window.decorView
        // The sliders draw with the saved kW and PlugScore values inside their ranges.
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        val count = filters.findViewById<TextView>(R.id.num_locations)
        fun tapAndAwait(id: Int, expected: String) {
            filters.findViewById<android.view.View>(id).performClick()
            assertTrue(count.text.toString(), awaitUntil { count.text.toString() == expected })
        }
        assertTrue(awaitUntil { count.text.toString() == "2 locations" })

        tapAndAwait(R.id.station_count_4, "0 locations")
        tapAndAwait(R.id.station_count_any, "2 locations")
        // Restricted access (the dealership) is hidden by default; its only station is free.
        tapAndAwait(R.id.chip_hide_restricted_access, "3 locations")
        val grid = filters.findViewById<android.widget.GridLayout>(R.id.compatible_plugs_grid)
        val ccs1 = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<MaterialButton>(R.id.toggle_button) }
            .first { it.text == "CCS1" }
        ccs1.performClick()
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "1 location" })
        ccs1.performClick()
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "3 locations" })
        tapAndAwait(R.id.amenity_free_charging, "1 location")
        tapAndAwait(R.id.amenity_free_charging, "3 locations")
        assertFalse(filters.findViewById<MaterialButton>(R.id.amenity_free_charging).isChecked)

        tapAndAwait(R.id.amenity_free_charging, "1 location")
        shadowOf(filters).clickMenuItem(R.id.reset)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(count.text.toString(), awaitUntil { count.text.toString() == "2 locations" })
        assertFalse(filters.findViewById<MaterialButton>(R.id.amenity_free_charging).isChecked)
        assertTrue(filters.findViewById<Chip>(R.id.chip_hide_restricted_access).isChecked)
    }

    @Test
    fun freeChargingShowsOnlyFreeStationsOnTheMap() {
        val filters = openFiltersOverSanFrancisco()
        filters.findViewById<Chip>(R.id.chip_hide_restricted_access).performClick()
        filters.findViewById<MaterialButton>(R.id.amenity_free_charging).performClick()
        filters.finish()

        val map = MapApp.openMapAt(37.753, -122.49)
        assertTrue(awaitUntil { map.viewModel.viewState.value.mainState.mapMarkers.isNotEmpty() })
        val names = map.viewModel.viewState.value.mainState.mapMarkers.map { (it as MapMarkerVmo.PlugShareLocation).name }
        assertEquals(listOf("Sunset Dealership"), names)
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

    /** The filters screen as the map opens it, for a region around San Francisco's seeded locations. */
    private fun openFiltersOverSanFrancisco(): MapFiltersActivity {
        val region = LatLngBounds(LatLng(37.70, -122.55), LatLng(37.85, -122.35)).toMapRegion()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MapFiltersActivity::class.java)
            .putExtra(KEY_MAP_REGION, region)
        return Robolectric.buildActivity(MapFiltersActivity::class.java, intent).setup().get()
    }
}
