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
import com.quaderix.plugshare.core.feature.autoui.search.SearchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 76: a query typed on the car's search screen lists the local server's matching stations
 * (Google's place predictions are empty here; the search goes on without them) and the chosen one
 * opens its detail. Runs in the places-test execution: the search creates the Places client.
 */
@RunWith(RobolectricTestRunner::class)
class CarSearchTest {

    private lateinit var host: CarHost

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        host = CarHost().start()
    }

    @Test
    fun typedQueryListsStationsAndTheChosenOneOpensItsDetail() {
        val landing = host.template() as PlaceListMapTemplate
        host.click(landing.actionStrip!!.actions.first { it.title.toString() == host.app.getString(R.string.search) }.onClickDelegate)
        assertTrue(host.top is SearchScreen)

        (host.template() as SearchTemplate).searchCallbackDelegate.sendSearchSubmitted("Mission", object : OnDoneCallback {})
        val results = host.awaitTemplate(SearchTemplate::class.java) { !it.isLoading && it.itemList != null }
        val row = results.itemList!!.items.map { it as Row }.first { it.title.toString() == "Mission Street Garage" }
        assertEquals(host.app.getString(R.string.search_result_type_charging_location), row.texts.last().toString())

        host.click(row.onClickDelegate)
        assertTrue(host.top is LocationDetailScreen)
        assertEquals("Mission Street Garage", host.awaitTemplate(PaneTemplate::class.java) { !it.pane.isLoading }.title.toString())
    }
}
