package com.quaderix.plugshare.mobile.feature.map

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.feature.map.map.MapFragment
import com.quaderix.plugshare.mobile.feature.map.map.MapMarkerVmo
import com.quaderix.plugshare.mobile.feature.map.map.MapStartingParameters
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchActivity
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation
import com.quaderix.plugshare.ui.loginsignup.UserRegistrationFeatureNavigationImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.time.Duration

/**
 * A route search from the map, with the origin and destination picked through the search
 * screen, gets the route from the directions server and lists the stations along it on the map;
 * a signed-out user is asked to sign in first.
 */
@RunWith(RobolectricTestRunner::class)
class RouteSearchTest {

    @Before
    fun start() = MapApp.start()

    @After
    fun signOut() = MapApp.signOut()

    private fun openMap(activity: FragmentActivity): MapFragment {
        activity.setTheme(com.quaderix.plugshare.mobile.framework.ui.R.style.Theme_PlugShare)
        val map = MapFragment.newInstance(MapStartingParameters.StartWithCoordinates(52.5219, 13.4132))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, map).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return map
    }

    @Test
    fun routeSearchAsksASignedOutUserToSignInFirst() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val map = openMap(activity)

        map.requireView().findViewById<View>(R.id.route_search_button).performClick()
        // Runs the main looper without moving its clock (the map's timed work stays put); the location-permission
        // request the map may start beside it (a request without a component) is passed over, whatever the order.
        var started: Intent? = null
        assertTrue(CommunityApp.awaitUntil(Duration.ZERO) {
            started = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        })
        assertEquals(
            UserRegistrationFeatureNavigationImpl().getGatedLoginIntent(activity).component, started!!.component,
        )
    }

    /** Taps a field of the route screen and answers its search screen with the place picked there. */
    private fun pick(route: RouteSearchActivity, fieldId: Int, place: SearchResult) {
        route.findViewById<View>(fieldId).performClick()
        val search = shadowOf(route).nextStartedActivityForResult
        shadowOf(route).receiveResult(
            search.intent, Activity.RESULT_OK,
            Intent().putExtra(SearchFeatureNavigation.EXTRA_SEARCH_RESULT_LOCATION_DATA, place),
        )
    }

    @Test
    fun stationsAlongTheRouteShowOnTheMap() {
        // Route search is offered to signed-in users.
        CommunityApp.signIn("ada@example.com", "Charge2024")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val map = openMap(activity)

        map.requireView().findViewById<View>(R.id.route_search_button).performClick()
        // The map may ask for the location permission first (a request without a component), which is passed over.
        var started: ShadowActivity.IntentForResult? = null
        assertTrue(MapApp.awaitUntil {
            started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component != null }
            started != null
        })
        val routeIntent = started!!.intent
        assertEquals(RouteSearchActivity::class.java.name, routeIntent.component!!.className)

        val route = Robolectric.buildActivity(RouteSearchActivity::class.java, routeIntent).setup().get()
        pick(route, R.id.origin, SearchResult(LatLng(37.7765, -122.4172), "Mission Street", null))
        pick(route, R.id.destination, SearchResult(LatLng(37.7955, -122.3937), "Embarcadero", null))
        route.findViewById<View>(R.id.search_button).performClick()
        assertTrue(MapApp.awaitUntil { route.isFinishing })

        shadowOf(activity).receiveResult(routeIntent, shadowOf(route).resultCode, shadowOf(route).resultIntent)
        assertTrue(MapApp.awaitUntil { map.viewModel.viewState.value.mainState.mapMarkers.size >= 2 })
        val state = map.viewModel.viewState.value.mainState
        assertNotNull(state.routeSummary)
        assertTrue(state.mapPolyline!!.size >= 2)
        assertEquals(
            listOf("Embarcadero Fast Charge", "Mission Street Garage"),
            state.mapMarkers.filterIsInstance<MapMarkerVmo.PlugShareLocation>().map { it.name }.sorted(),
        )

        // The route's summary shows from, to and distance; its close control leaves route mode.
        val view = map.requireView()
        assertTrue(view.findViewById<View>(R.id.route_summary_container).isShown)
        assertEquals("Mission Street", view.findViewById<TextView>(R.id.route_summary_from_textview).text.toString())
        assertEquals("Embarcadero", view.findViewById<TextView>(R.id.route_summary_to_textview).text.toString())
        assertEquals(state.routeSummary!!.distance, view.findViewById<TextView>(R.id.route_summary_distance_textview).text.toString())
        view.findViewById<View>(R.id.route_summary_close_button).performClick()
        assertTrue(MapApp.awaitUntil { map.viewModel.viewState.value.mainState.routeSummary == null })
        assertTrue(map.viewModel.viewState.value.mainState.mapPolyline == null)
        assertFalse(view.findViewById<View>(R.id.route_summary_container).isShown)
    }
}
