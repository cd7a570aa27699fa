package com.quaderix.plugshare.mobile.feature.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.mobile.feature.map.MapApp
import com.quaderix.plugshare.mobile.feature.map.map.MapFragment
import com.quaderix.plugshare.mobile.feature.map.map.MapStartingParameters
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchActivity
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchFeatureNavigationImpl
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchSuggestionsProvider
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * A query typed into search lists the matching stations of the local server and the places
 * Google Places predicts; choosing a station saves the query as a recent suggestion and shows the
 * station on the map, choosing a place moves the map to it. An empty query clears the list.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val sanFrancisco = LatLngBounds(LatLng(37.70, -122.55), LatLng(37.85, -122.35))

    @Before
    fun start() {
        MapApp.start()
        Robolectric.setupContentProvider(SearchSuggestionsProvider::class.java, SearchSuggestionsProvider.AUTHORITY)
    }

    private fun openSearch(): ActivityController<SearchActivity> =
        Robolectric.buildActivity(SearchActivity::class.java, SearchFeatureNavigationImpl().getSearchIntent(context, sanFrancisco, false)).setup()

    /** Submits the query as the search view does: an ACTION_SEARCH intent to the activity. */
    private fun ActivityController<SearchActivity>.type(query: String) =
        newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))

    private fun SearchActivity.shownTitles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.search_results_recyclerview)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.search_result_title)?.text?.toString() }
    }

    private fun suggestions(): List<String> {
        val uri = Uri.parse("content://${SearchSuggestionsProvider.AUTHORITY}/${SearchManager.SUGGEST_URI_PATH_QUERY}")
        return context.contentResolver.query(uri, null, null, arrayOf(""), null)!!.use {
            val text = it.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)
            generateSequence { if (it.moveToNext()) it.getString(text) else null }.toList()
        }
    }

    @Test
    fun typedQueryListsStationsAndTheChosenOneShowsOnTheMap() {
        val search = openSearch()
        search.type("Mission")
        val activity = search.get()
        assertTrue(MapApp.awaitUntil { "Mission Street Garage" in activity.shownTitles() })

        val chosen = activity.choose("Mission Street Garage")
        assertTrue(MapApp.awaitUntil { suggestions().firstOrNull() == "Mission" })

        val map = mapReceiving(chosen)
        assertTrue(MapApp.awaitUntil { map.viewModel.viewState.value.mainState.selectedLocation != null })
        assertEquals(1001, map.viewModel.viewState.value.mainState.selectedLocation!!.id)
    }

    @Test
    fun typedQueryListsPlacesAndTheChosenPlaceMovesTheMapThere() {
        val search = openSearch()
        search.type("Dolores")
        val activity = search.get()
        // Google Places' prediction, from the Places web service stand-in.
        assertTrue(MapApp.awaitUntil { "Mission Dolores Park" in activity.shownTitles() })

        val chosen = activity.choose("Mission Dolores Park")
        assertEquals(LatLng(37.7596, -122.4269), chosen.latLng)
        val map = mapReceiving(chosen)
        val view = map.childFragmentManager.findFragmentById(com.quaderix.plugshare.map.R.id.map_fragment) as SupportMapFragment
        var target: LatLng? = null
        assertTrue(MapApp.awaitUntil {
            view.getMapAsync { target = it.cameraPosition.target }
            target == chosen.latLng
        })
    }

    /** Taps the listed result and answers what the activity hands back once it finishes. */
    private fun SearchActivity.choose(title: String): SearchResult {
        val list = findViewById<RecyclerView>(R.id.search_results_recyclerview)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.search_result_title)?.text == title }
            .performClick()
        assertTrue(MapApp.awaitUntil { isFinishing })
        return shadowOf(this).resultIntent.apply { setExtrasClassLoader(SearchResult::class.java.classLoader) }
            .getParcelableExtra<SearchResult>(SearchFeatureNavigation.EXTRA_SEARCH_RESULT_LOCATION_DATA)!!
    }

    /** A map that starts search and gets the chosen result back from it, as the search screen returns it. */
    private fun mapReceiving(chosen: SearchResult): MapFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.setTheme(com.quaderix.plugshare.mobile.framework.ui.R.style.Theme_PlugShare)
        val map = MapFragment.newInstance(MapStartingParameters.StartWithCoordinates(52.5219, 13.4132))
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        // The map offers search once it has reported the region in view.
        assertTrue(MapApp.awaitUntil { map.viewModel.viewState.value.mainState.mapMarkers.isNotEmpty() })
        map.requireView().findViewById<View>(com.quaderix.plugshare.map.R.id.quick_filter_search_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, started.intent.component!!.className)
        shadowOf(host).receiveResult(started.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra(SearchFeatureNavigation.EXTRA_SEARCH_RESULT_LOCATION_DATA, chosen))
        return map
    }

    @Test
    fun aPlaceWhoseDetailsFailStaysOnSearchWithAnError() {
        val activity = openSearch().get()
        val viewModel = SearchActivity::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(activity) as SearchViewModel
        // A prediction of a place that Places no longer knows: its details request fails.
        viewModel.onSearchResultClick(SearchResult(AutocompletePrediction.builder("sf-closed-cafe").setPrimaryText("Closed Cafe").build()))
        assertTrue(MapApp.awaitUntil { !viewModel.viewState.value.mainState.isBusy })
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyQueryClearsTheResults() {
        val search = openSearch()
        search.type("Embarcadero")
        val activity = search.get()
        assertTrue(MapApp.awaitUntil { activity.shownTitles().isNotEmpty() })

        search.type("")
        assertTrue(MapApp.awaitUntil { activity.shownTitles().isEmpty() })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_results_view).visibility)
    }
}
