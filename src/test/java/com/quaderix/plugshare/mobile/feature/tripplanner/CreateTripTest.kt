package com.quaderix.plugshare.mobile.feature.tripplanner

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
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
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.list.TripListFragment
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewFragment
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase.AddUserVehicleUseCase
import java.time.Duration
import kotlinx.coroutines.awaitCancellation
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
 * Signed in with a Nissan Leaf, the setup step takes the Ferry Building and Sacramento
 * from the place search (Google Places' predictions and place details) and 50 km of range; the
 * trip map lists the Routes API's route and saves the trip; the activity then shows the saved
 * trip's overview with the server's warnings for that range. From the Compose trip list's create
 * button, the screens themselves: the place search shows its field and the Places predictions, a
 * trip is saved and listed, and ends under 8 km apart are refused with the app's message.
 */
@OptIn(InternalComposeUiApi::class)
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
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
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

    @Test
    fun composeTripListCreatesATripThroughThePlaceSearchAndRefusesEndsTooClose() {
        // As Compose's own test rule does: infinite animations (the search's progress bar) wait, so frames can settle.
        WindowRecomposerPolicy.setFactory { view ->
            view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
            })
        }
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        list.supportFragmentManager.beginTransaction().add(android.R.id.content, TripListFragment()).commitNow()
        assertTrue(awaitUi { node(list, "Create trip") != null })
        tap(list, "Create trip")
        val started = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(TripPlannerActivity::class.java, started).setup().get()

        choose(activity, "Starting address", "Sacramento", "Sacramento")
        choose(activity, "Destination address", "San Francisco", "San Francisco")
        assertTrue(awaitUi { node(activity, "Find routes")?.config?.contains(SemanticsProperties.Disabled) == false })
        tap(activity, "Find routes")
        assertTrue(awaitUi { node(activity, "Save")?.config?.contains(SemanticsProperties.Disabled) == false })
        tap(activity, "Save")
        assertTrue(awaitUi { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is TripOverviewFragment })
        val saved = CommunityApp.server.rows("trips").last()
        assertEquals(38.5816, saved["legs"].asJsonArray[0].asJsonObject["latitude"].asDouble, 0.01)
        assertEquals(37.7749, saved["legs"].asJsonArray[1].asJsonObject["latitude"].asDouble, 0.01)

        // Listed: a row per trip of the server's.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        again.supportFragmentManager.beginTransaction().add(android.R.id.content, TripListFragment()).commitNow()
        val trips = CommunityApp.server.rows("trips").count { it["user_id"].asInt == 1 && it["name"] == saved["name"] }
        assertTrue(awaitUi { nodes(again).count { saved["name"].asString in it.texts() } == trips })

        // Two places in Berlin about 1.5 km apart.
        val tooClose = Robolectric.buildActivity(TripPlannerActivity::class.java, started).setup().get()
        choose(tooClose, "Starting address", "Brandenburger", "Brandenburger Tor")
        choose(tooClose, "Destination address", "Hauptbahnhof", "Berlin Hauptbahnhof")
        assertTrue(awaitUi { node(tooClose, "The start and the destination are too close for a trip.") != null })
        assertTrue(node(tooClose, "Find routes")!!.config.contains(SemanticsProperties.Disabled))
    }

    /** Taps the setup step's address row, types the query into the place search and taps the prediction. */
    private fun choose(activity: Activity, row: String, query: String, place: String) {
        assertTrue(awaitUi { node(activity, row) != null })
        tap(activity, row)
        assertTrue(awaitUi { nodes(activity).any { it.config.contains(SemanticsActions.SetText) } && node(activity, activity.getString(R.string.hint_search_location)) != null })
        nodes(activity).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(query))
        assertTrue(awaitUi { node(activity, place) != null && node(activity, "Powered by Google maps") != null })
        tap(activity, place)
        assertTrue(awaitUi { node(activity, place) != null && node(activity, "Find routes") != null })
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /** The screen's nodes once laid out (on a device each frame's draw lays the content out; nothing draws here). */
    private fun nodes(activity: Activity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)?.apply { measureAndLayoutForTest() }?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true).orEmpty()

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun node(activity: Activity, text: String) = nodes(activity).firstOrNull { text in it.texts() }

    private fun tap(activity: Activity, text: String) {
        node(activity, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Lets frames, the search's pause and the server's answers run until the screen shows what is awaited. */
    private fun awaitUi(condition: () -> Boolean) = CommunityApp.awaitUntil(Duration.ofMillis(50), 15, condition)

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
