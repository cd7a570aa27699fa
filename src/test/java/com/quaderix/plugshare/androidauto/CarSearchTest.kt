package com.quaderix.plugshare.androidauto

import androidx.car.app.OnDoneCallback
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailScreen
import com.quaderix.plugshare.core.feature.autoui.search.SearchGeoLocationListMapScreen
import com.quaderix.plugshare.core.feature.autoui.search.SearchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A query typed on the car's search screen lists the place Google Places predicts and the
 * local server's matching stations; a chosen station opens its detail, the chosen place the
 * stations nearest to it. Runs in the places-test execution: the search creates the Places client.
 */
@RunWith(RobolectricTestRunner::class)
class CarSearchTest {

    private lateinit var host: CarHost

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true)
            // The driver lists the stations that charge a fee too (the car's default hides them).
            .putBoolean("pref_key_fee_filter", true).commit()
        host = CarHost().start()
    }

    /** The rows the search screen lists for the query, by title. */
    private fun search(query: String): Map<String, Row> {
        val landing = host.template() as PlaceListMapTemplate
        host.click(landing.actionStrip!!.actions.first { it.title.toString() == host.app.getString(R.string.search) }.onClickDelegate)
        assertTrue(host.top is SearchScreen)
        (host.template() as SearchTemplate).searchCallbackDelegate.sendSearchSubmitted(query, object : OnDoneCallback {})
        val results = host.awaitTemplate(SearchTemplate::class.java) { !it.isLoading && it.itemList != null }
        return results.itemList!!.items.map { it as Row }.associateBy { it.title.toString() }
    }

    @Test
    fun typedQueryListsStationsAndTheChosenOneOpensItsDetail() {
        val rows = search("Mission")
        assertEquals(host.app.getString(R.string.search_result_type_geolocation), rows["Mission Dolores Park"]!!.texts.last().toString())
        val row = rows["Mission Street Garage"]!!
        assertEquals(host.app.getString(R.string.search_result_type_charging_location), row.texts.last().toString())

        host.click(row.onClickDelegate)
        assertTrue(host.top is LocationDetailScreen)
        assertEquals("Mission Street Garage", host.awaitTemplate(PaneTemplate::class.java) { !it.pane.isLoading }.title.toString())
    }

    @Test
    fun theChosenPlaceOpensTheStationsNearIt() {
        host.click(search("Dolores")["Mission Dolores Park"]!!.onClickDelegate)
        assertTrue(host.top is SearchGeoLocationListMapScreen)
        val nearby = host.awaitTemplate(PlaceListMapTemplate::class.java) { !it.isLoading }
        assertEquals("Mission Street Garage", (nearby.itemList!!.items.first() as Row).title.toString())
    }
}
