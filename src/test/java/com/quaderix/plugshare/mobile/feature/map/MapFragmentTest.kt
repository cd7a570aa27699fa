package com.quaderix.plugshare.mobile.feature.map

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.quaderix.plugshare.mobile.feature.map.map.ListItemVmo
import com.quaderix.plugshare.mobile.feature.map.map.MainState
import com.quaderix.plugshare.mobile.feature.map.map.MapFragment
import com.quaderix.plugshare.mobile.feature.map.map.MapMarkerVmo
import com.quaderix.plugshare.mobile.feature.map.map.MapStartingParameters
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.feature.map.settings.MapSettingsBottomSheet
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
 * The Map tab, started at a point, shows the stations the local server holds for the region
 * in view as markers and as rows of the bottom-sheet list; a quick filter chip narrows them.
 * The map settings opened from the map apply to it.
 */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    @Before
    fun start() = MapApp.start()

    private fun MapFragment.awaitState(until: (MainState) -> Boolean): MainState {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            val state = viewModel.viewState.value.mainState
            if (until(state) || System.currentTimeMillis() > deadline) return state
            Thread.sleep(20)
        }
    }

    @Test
    fun stationsOfTheRegionInViewShowAsMarkersAndListRows() {
        val map = MapApp.openMapAt(37.7765, -122.4172)

        val state = map.awaitState { it.mapMarkers.isNotEmpty() }

        val markerNames = state.mapMarkers.filterIsInstance<MapMarkerVmo.PlugShareLocation>().map { it.name }.sorted()
        assertEquals(listOf("Embarcadero Fast Charge", "Mission Street Garage"), markerNames)
        val rows = state.locationListState.items.filterIsInstance<ListItemVmo.Location>().map { it.name }.sorted()
        assertEquals(markerNames, rows)
    }

    private fun MainState.markerNames() =
        mapMarkers.filterIsInstance<MapMarkerVmo.PlugShareLocation>().map { it.name }.sorted()

    @Test
    fun regionAcrossThe180thMeridianLoadsOnlyTheStationsInView() {
        // Mid-Pacific at San Francisco's latitude: the region in view spans the 180th meridian.
        val map = MapApp.openMapAt(37.7765, 180.0)

        val state = map.awaitState { it.locationStatus?.isBusy == false }

        assertEquals("None found", state.locationStatus?.text)
        assertEquals(emptyList<String>(), state.markerNames())
    }

    @Test
    fun fastQuickFilterLeavesOnlyFastStations() {
        val map = MapApp.openMapAt(37.7765, -122.4172)
        map.awaitState { it.mapMarkers.size == 2 }

        map.requireView().findViewById<android.view.View>(com.quaderix.plugshare.map.R.id.quick_filter_fast_button).performClick()
        val state = map.awaitState { it.mapMarkers.size == 1 }

        assertEquals(listOf("Embarcadero Fast Charge"), state.markerNames())
        assertTrue(state.isQuickFilterFastSelected)
        assertTrue(state.isSearchQueryFiltered)
        assertTrue(map.requireView().findViewById<android.view.View>(com.quaderix.plugshare.map.R.id.quick_filter_fast_button).isSelected)
    }

    @Test
    fun mapTypeChosenInTheSettingsSheetAppliesToTheMap() {
        val map = MapApp.openMapAt(37.7765, -122.4172)
        map.awaitState { it.mapMarkers.isNotEmpty() }

        map.requireView().findViewById<android.view.View>(com.quaderix.plugshare.map.R.id.map_settings_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = map.childFragmentManager.fragments.filterIsInstance<MapSettingsBottomSheet>().single()
        sheet.requireView().findViewById<MaterialButtonToggleGroup>(com.quaderix.plugshare.map.R.id.map_type_toggle_group)
            .check(com.quaderix.plugshare.map.R.id.map_type_satellite)

        assertEquals(MapType.SATELLITE, map.awaitState { it.mapType == MapType.SATELLITE }.mapType)
        var shownType = -1
        (map.childFragmentManager.findFragmentById(com.quaderix.plugshare.map.R.id.map_fragment) as SupportMapFragment)
            .getMapAsync { shownType = it.mapType }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, shownType)
    }
}
