package com.quaderix.plugshare.mobile.feature.tripplanner

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripListFragment
import com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripPlannerActivity
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewFragment
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.WarningsDialogFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signed in: the Trips tab lists the user's trips from the server and a tap opens the trip's
 * overview; the overview shows the trip's waypoints on the map, its charging stops as
 * cards and the server's warnings where the range cannot reach the next charger.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripListAndOverviewTest {

    @Before
    fun setUp() {
        TripsApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun tripsTabListsTheUsersTripsAndATapOpensTheOverview() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TripListFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        assertTrue(CommunityApp.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertTrue(texts(row).contains("Ferry Building to Ocean Beach"))

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TripPlannerActivity::class.java.name, started.component!!.className)
        assertEquals(7001, started.getIntExtra("TRIP_ID", 0))

        // The seeded trip: from the Ferry Building charger to Ocean Beach.
        val overview = Robolectric.buildActivity(TripPlannerActivity::class.java, started).setup().get()
        val fragment = overview.supportFragmentManager.findFragmentById(R.id.fragment_container) as TripOverviewFragment
        assertTrue(CommunityApp.awaitUntil { fragment.viewModelForTest().viewState.value.mainState.trip != null })
        CommunityApp.awaitUntil { fragment.markersForTest().size == 2 }
        assertEquals(listOf(LatLng(37.7955, -122.3937), LatLng(37.7594, -122.5107)), fragment.markersForTest().map { it?.position })
        val cards = overview.findViewById<RecyclerView>(R.id.location_recycler_view)
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
        cards.layout(0, 0, 1080, cards.measuredHeight)
        assertEquals(listOf("Embarcadero Fast Charge", "CCS1, CHAdeMO", "9.1"), texts(cards.getChildAt(0)).take(3))
    }

    @Test
    fun leavingTheTripsTabEndsItsBannerAd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TripListFragment()).commitNow()
        val banner = activity.findViewById<TopAdvertisementBanner>(R.id.trip_list_ad_banner)
        assertTrue(CommunityApp.awaitUntil { banner.isStarted })

        // Another tab replaces the trip list, as the main screen does.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).commitNow()
        assertFalse(banner.isStarted)
    }

    @Test
    fun overviewShowsWaypointsChargingStopsAndWarnings() {
        // A trip from the Embarcadero charger to Sacramento with 50 km of range: nothing charges
        // along the 120 km beyond San Francisco.
        val saved = TripsApp.send(
            "POST", "v3/users/1/trips",
            """{"name":"To Sacramento","vehicle_range":50000,"legs":[{"location":{"id":1002},"order_value":1},""" +
                """{"coordinate":{"type":"Point","coordinates":[-121.4944,38.5816]},"title":"Sacramento","order_value":2}]}""",
        )
        val tripId = JsonParser.parseString(saved).asJsonObject["id"].asInt

        val activity = Robolectric.buildActivity(
            TripPlannerActivity::class.java,
            TripPlannerActivity.viewTripIntent(org.robolectric.RuntimeEnvironment.getApplication(), tripId),
        ).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as TripOverviewFragment
        val viewModel = fragment.viewModelForTest()

        assertTrue(CommunityApp.awaitUntil { viewModel.viewState.value.mainState.trip != null })
        val state = viewModel.viewState.value.mainState
        assertEquals(listOf("Embarcadero Fast Charge", "Sacramento"), state.tripWaypoints.map { it.waypoint.location?.name ?: it.waypoint.title })
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.location_recycler_view).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.map_warnings_button).visibility)
        // Both kinds of gap: no chargers at all, and no fast chargers.
        assertEquals(listOf(1, 2), state.trip!!.warnings!!.map { it.warningType })
        activity.findViewById<View>(R.id.map_warnings_button).performClick()
        assertTrue(CommunityApp.awaitUntil { activity.supportFragmentManager.fragments.any { it is WarningsDialogFragment } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<WarningsDialogFragment>().single().dialog as androidx.appcompat.app.AlertDialog
        assertEquals(2, dialog.listView.adapter.count)
    }

    @Test
    fun aTripThatFailsToLoadOnEachResumeShowsItsErrorEachTime() {
        val viewModel = GlobalContext.get().get<TripOverviewViewModelImpl> { parametersOf(999999) }
        // As the overview does on each resume: it loads the trip (unknown to the server), then
        // handles the pending events.
        val shown = mutableListOf<TripOverviewEvent>()
        repeat(2) {
            viewModel.start()
            assertTrue(CommunityApp.awaitUntil { viewModel.viewState.value.events.events.isNotEmpty() })
            val handling = Thread { viewModel.viewState.value.events.handle { shown += it } }.apply { isDaemon = true; start(); join(30_000) }
            assertFalse(handling.isAlive)
        }
        assertEquals(listOf(TripOverviewEvent.ShowNetworkError, TripOverviewEvent.ShowNetworkError), shown)
    }

    @Suppress("UNCHECKED_CAST")
    private fun TripOverviewFragment.markersForTest(): List<Marker?> =
        TripOverviewFragment::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(this) as List<Marker?>

    private fun TripOverviewFragment.viewModelForTest(): TripOverviewViewModelImpl =
        TripOverviewFragment::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }
            .invoke(this) as TripOverviewViewModelImpl

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
