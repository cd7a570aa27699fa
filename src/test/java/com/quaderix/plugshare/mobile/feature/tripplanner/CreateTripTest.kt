package com.quaderix.plugshare.mobile.feature.tripplanner

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripPlannerActivity
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripRouteRequest
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.Event as MapEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.TripMapViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.Event as SearchEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.LocationSearchViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.PlaceResultItem
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.SearchResultsState
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.Event as SetupEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.TripSetupViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewFragment
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase.AddUserVehicleUseCase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 54: signed in with a Nissan Leaf, the setup step takes the Ferry Building and Sacramento
 * from the place search (Google Places' predictions and place details) and 50 km of range; the
 * trip map lists the Routes API's route and saves the trip; the activity then shows the saved
 * trip's overview with the server's warnings for that range.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateTripTest {

    @Before
    fun setUp() {
        TripsApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
        // The sign-in's user loads may still land; the vehicle goes on the user they leave.
        val controller = GlobalContext.get().get<CognitoUserController>()
        var user = controller.user
        var since = System.nanoTime()
        CommunityApp.awaitUntil {
            if (controller.user !== user) { user = controller.user; since = System.nanoTime() }
            System.nanoTime() - since > 1_000_000_000L
        }
        runBlocking { GlobalContext.get().get<AddUserVehicleUseCase>().execute(UserVehicleUpdate(12, 121)) }
    }

    @After
    fun tearDown() {
        TripsApp.removeVehicles()
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun tripFromAToBIsSavedWithTheVehicleAndRangeAndOpensItsOverview() {
        val activity = Robolectric.buildActivity(
            TripPlannerActivity::class.java, TripPlannerActivity.createTripIntent(RuntimeEnvironment.getApplication()),
        ).setup().get()
        val koin = GlobalContext.get()

        val setup = koin.get<TripSetupViewModelImpl> { parametersOf(SavedStateHandle()) }
        assertEquals("Nissan Leaf 40 kWh", setup.viewState.value.mainState.vehicleName)
        val origin = searchedPlace("Ferry") as TripLocation.Address
        assertEquals("Ferry Building", origin.label)
        assertEquals(37.7955, origin.latitude, 1e-6)
        setup.onOriginSelected(origin)
        setup.onDestinationSelected(searchedPlace("Sacramento"))
        setup.onRangeChanged(50_000f)
        setup.onFindRoutesClicked()
        var routes: SetupEvent.NavigateToTripRoutesEvent? = null
        assertTrue(CommunityApp.awaitUntil {
            setup.viewState.value.events.handle { routes = it as? SetupEvent.NavigateToTripRoutesEvent }
            routes != null
        })

        val request = TripRouteRequest(routes!!.origin, routes!!.destination, routes!!.rangeMeters)
        val map = koin.get<TripMapViewModelImpl> { parametersOf(request) }
        assertTrue(CommunityApp.awaitUntil { map.viewState.value.mainState.isSaveButtonEnabled })
        map.onSaveClicked()
        var tripId = 0
        assertTrue(CommunityApp.awaitUntil {
            map.viewState.value.events.handle { (it as? MapEvent.TripCreatedEvent)?.let { event -> tripId = event.tripId } }
            tripId != 0
        })

        // As the creation fragment does with the saved trip.
        activity.showTripOverview(tripId)
        assertTrue(CommunityApp.awaitUntil { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is TripOverviewFragment })
        val overview = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as TripOverviewFragment
        val overviewModel = TripOverviewFragment::class.java.getDeclaredMethod("getViewModel").apply { isAccessible = true }
            .invoke(overview) as com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewViewModelImpl
        assertTrue(CommunityApp.awaitUntil { overviewModel.viewState.value.mainState.trip != null })
        val trip = overviewModel.viewState.value.mainState.trip!!
        assertEquals(50_000.0, trip.vehicleRange, 1.0)
        assertEquals(2, trip.legs!!.size)
        assertTrue(trip.warnings!!.isNotEmpty())
    }

    /** The first place the trip's place search lists for the query, as it hands it to the setup step once tapped. */
    private fun searchedPlace(query: String): TripLocation {
        val search = GlobalContext.get().get<LocationSearchViewModelImpl> { parametersOf(false, SavedStateHandle()) }
        search.onQueryChanged(query)
        // The search starts once typing has paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationSearchViewModelImpl.DEBOUNCE_DELAY_MILLIS))
        var places = emptyList<PlaceResultItem>()
        assertTrue(CommunityApp.awaitUntil {
            places = (search.viewState.value.mainState.searchResults as? SearchResultsState.Results)?.places.orEmpty()
            places.isNotEmpty()
        })
        search.onPlaceClicked(places.first())
        var selected: TripLocation? = null
        assertTrue(CommunityApp.awaitUntil {
            search.viewState.value.events.handle { selected = (it as? SearchEvent.LocationSelectedEvent)?.location }
            selected != null
        })
        return selected!!
    }
}
