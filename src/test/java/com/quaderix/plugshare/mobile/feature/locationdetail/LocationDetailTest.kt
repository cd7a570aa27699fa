package com.quaderix.plugshare.mobile.feature.locationdetail

import android.view.View
import android.widget.TextView
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.MainState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A location from the local server opens with its plugs, cost, amenities, photos and
 * recent check-ins.
 */
// The test starts the app's Koin graph itself (LocationDetailApp), not PSApplication's.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LocationDetailTest {

    @Before
    fun setUp() = LocationDetailApp.start()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun locationOpensWithItsSections() {
        val controller = LocationDetailApp.open(1001)
        val fragment = LocationDetailApp.fragment(controller)
        assertTrue(fragment.viewModel.viewState.value.toString(), CommunityApp.awaitUntil { fragment.viewModel.viewState.value.mainState is MainState.Loaded })
        val state = fragment.viewModel.viewState.value.mainState as MainState.Loaded
        val activity = controller.get()

        assertEquals("Mission Street Garage", activity.findViewById<TextView>(R.id.textview_location_name).text.toString())
        assertTrue(state.plugs.isNotEmpty())
        assertTrue(state.costVmo!!.text.contains("$0.35/kWh"))
        assertEquals(2, state.amenityVmo?.amenities?.size)
        assertEquals(1, state.plugscoreCheckinsVmo?.recentCheckins?.size)
        assertEquals("Worked fine, garage gate closes at midnight", state.plugscoreCheckinsVmo?.recentCheckins?.first()?.comment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.plugs_section).visibility)
        // No sponsor: the "Sponsored" block stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.location_sponsor_message_container).visibility)
    }
}
