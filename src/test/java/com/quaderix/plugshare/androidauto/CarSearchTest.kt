package com.quaderix.plugshare.androidauto

import androidx.car.app.OnDoneCallback
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.search.SearchGeoLocationListMapScreen
import com.quaderix.plugshare.core.feature.autoui.search.SearchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 76: the landing screen's search lists the place Google Places predicts for the query
 * beside the matching chargers; the place opens the chargers nearest to it.
 */
@RunWith(RobolectricTestRunner::class)
class CarSearchTest {

    @Test
    fun searchListsThePlaceAndItOpensTheChargersNearIt() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        val host = CarHost().start()
        host.click((host.template() as PlaceListMapTemplate).actionStrip!!.actions.single().onClickDelegate)
        assertTrue(host.top is SearchScreen)

        (host.template() as SearchTemplate).searchCallbackDelegate.sendSearchSubmitted("Dolores", object : OnDoneCallback {})
        val results = host.awaitTemplate(SearchTemplate::class.java) { !it.isLoading && it.itemList != null }
        val place = results.itemList!!.items.map { it as Row }.single { it.title.toString() == "Mission Dolores Park" }
        assertEquals(host.app.getString(R.string.search_result_type_geolocation), place.texts.last().toString())

        host.click(place.onClickDelegate)
        assertTrue(host.top is SearchGeoLocationListMapScreen)
        val nearby = host.awaitTemplate(PlaceListMapTemplate::class.java) { !it.isLoading }
        assertEquals("Mission Street Garage", (nearby.itemList!!.items.first() as Row).title.toString())
    }
}
