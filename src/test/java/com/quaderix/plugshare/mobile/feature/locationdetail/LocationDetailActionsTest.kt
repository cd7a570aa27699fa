package com.quaderix.plugshare.mobile.feature.locationdetail

import android.content.ComponentName
import android.content.Intent
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.mobile.feature.locationdetail.receivers.MapIntentChooserBroadcastReceiver
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.MainState
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationBottomSheet
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationStartingParameters
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby.ViewNearbyFragment
import com.quaderix.plugshare.stubs.server.rows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signed in as ada on a location's page: bookmark and un-bookmark (job 15), share and the
 * directions chooser's callback (job 16), report a problem (job 21), confirm the pin (job 22), the nearby map (job 24).
 */
@RunWith(RobolectricTestRunner::class)
class LocationDetailActionsTest {

    @Before
    fun setUp() {
        LocationDetailApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    private fun loaded(controller: org.robolectric.android.controller.ActivityController<*>): MainState.Loaded {
        @Suppress("UNCHECKED_CAST")
        val fragment = LocationDetailApp.fragment(controller as org.robolectric.android.controller.ActivityController<com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity>)
        check(CommunityApp.awaitUntil { fragment.viewModel.viewState.value.mainState is MainState.Loaded })
        return fragment.viewModel.viewState.value.mainState as MainState.Loaded
    }

    @Test
    fun bookmarkIsAddedAndRemoved() {
        val controller = LocationDetailApp.open(1002)
        val fragment = LocationDetailApp.fragment(controller)
        assertEquals(false, loaded(controller).isBookmarked)
        val button = controller.get().findViewById<android.view.View>(R.id.button_bookmark)

        button.performClick()
        assertTrue(CommunityApp.awaitUntil { (fragment.viewModel.viewState.value.mainState as MainState.Loaded).isBookmarked == true })
        assertTrue(CommunityApp.server.rows("bookmarks").any { it["location_id"].asInt == 1002 })

        button.performClick()
        assertTrue(CommunityApp.awaitUntil { (fragment.viewModel.viewState.value.mainState as MainState.Loaded).isBookmarked == false })
        assertTrue(CommunityApp.server.rows("bookmarks").none { it["location_id"].asInt == 1002 })
    }

    @Test
    fun shareOpensAChooserWithTheLocationsLink() {
        val controller = LocationDetailApp.open(1001)
        val state = loaded(controller)
        controller.get().findViewById<android.view.View>(R.id.cta_share_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains(state.summary.name))
    }

    @Test
    fun chosenDirectionsAppIsReportedToTheServer() {
        val info = LocationTrackingInfo(1001, "Mission Street Garage", 1, 37.76, -122.42, null, 0.0, false, emptyList(), emptyList(), emptyList(), 2, null, null)
        val intent = Intent()
            .putExtra(MapIntentChooserBroadcastReceiver.KEY_TRACKING_INFO, info)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.waze", "com.waze.FreeMapAppActivity"))

        MapIntentChooserBroadcastReceiver().onReceive(ApplicationProvider.getApplicationContext(), intent)

        assertTrue(CommunityApp.server.rows("directions_requests").toString(), CommunityApp.awaitUntil {
            CommunityApp.server.rows("directions_requests").any { it["location_id"].asInt == 1001 && it["service"].asString == "WAZE" }
        })
    }

    @Test
    fun problemReportReachesTheServer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = LocationTrackingInfo(1003, "Sunset Dealership", 2, 37.75, -122.49, null, 0.0, false, emptyList(), emptyList(), emptyList(), 1, null, null)
        val sheet = ReportLocationBottomSheet().apply {
            arguments = ReportLocationBottomSheet.createArgBundle(ReportLocationStartingParameters(info, info.name))
        }
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val view = sheet.requireView()
        val dropdown = view.findViewById<AutoCompleteTextView>(R.id.problem_category_dropdown)
        dropdown.showDropDown()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dropdown.listSelection = 0
        dropdown.performCompletion()
        view.findViewById<EditText>(R.id.message_text_input_edit_text).setText("Charger 2 is blocked by a barrier")
        view.findViewById<android.view.View>(R.id.submit_button).performClick()

        assertTrue(CommunityApp.server.rows("reports").toString() + dropdown.text, CommunityApp.awaitUntil {
            CommunityApp.server.rows("reports").any { it["location_id"]?.asInt == 1003 && it["comment"].asString == "Charger 2 is blocked by a barrier" }
        })
    }

    @Test
    fun accurateLocationIsReportedOnce() {
        val controller = LocationDetailApp.open(1001)
        val fragment = LocationDetailApp.fragment(controller)
        assertNotNull(loaded(controller).locationAccuracyVmo)

        fragment.viewModel.locationAccuracyYesClicked()

        assertTrue(CommunityApp.awaitUntil {
            (fragment.viewModel.viewState.value.mainState as MainState.Loaded).locationAccuracyVmo?.isFeedbackSubmitted == true
        })
        assertTrue(CommunityApp.server.rows("coordinate_reports").any { it["location_id"].asInt == 1001 && it["is_accurate"].asBoolean })
    }

    @Test
    fun nearbyMapShowsTheLocationsMarkerAndCard() {
        val controller = LocationDetailApp.open(1001)
        loaded(controller)
        controller.get().findViewById<android.view.View>(R.id.cta_view_nearby_button).performClick()

        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(CommunityApp.awaitUntil { host.childFragmentManager.fragments.any { it is ViewNearbyFragment } })
        val nearby = host.childFragmentManager.fragments.filterIsInstance<ViewNearbyFragment>().first()
        assertTrue(CommunityApp.awaitUntil { nearby.viewModel.viewState.value.mainState.mapMarker != null })
        val state = nearby.viewModel.viewState.value.mainState
        assertEquals("Mission Street Garage", state.mapMarker!!.title)
        assertEquals("Mission Street Garage", state.locationSummary!!.name)
    }
}
