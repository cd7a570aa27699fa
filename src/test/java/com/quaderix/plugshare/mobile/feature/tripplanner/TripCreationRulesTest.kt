package com.quaderix.plugshare.mobile.feature.tripplanner

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripRouteRequest
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.Event as MapEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.TripMapViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.TripSetupViewModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * Rules of trip creation without a signed-in user: ends closer than 8 km are refused
 * before any route is asked for, swapping moves the error with the ends, the range stays within
 * its bounds; the trip map lists the route but saving asks for sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripCreationRulesTest {

    @Before
    fun setUp() = TripsApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun setupRefusesEndsTooCloseAndKeepsTheRangeInBounds() {
        val setup = GlobalContext.get().get<TripSetupViewModelImpl> { parametersOf(SavedStateHandle()) }
        setup.onOriginSelected(TripLocation.Address(37.7955, -122.3937, "Ferry Building"))
        setup.onDestinationSelected(TripLocation.Address(37.7765, -122.4172, "Mission Street"))
        val state = setup.viewState.value.mainState
        assertTrue(state.destinationError != null)
        assertFalse(state.isFindRoutesButtonEnabled)

        setup.onDestinationSelected(TripLocation.Address(38.5816, -121.4944, "Sacramento"))
        setup.onSwapLocations()
        with(setup.viewState.value.mainState) {
            assertEquals("Sacramento", originLabel)
            assertNull(destinationError)
            assertTrue(isFindRoutesButtonEnabled)
        }

        setup.onRangeChanged(1f)
        assertEquals(TripSetupViewModelImpl.MIN_RANGE_METERS, setup.viewState.value.mainState.sliderValue)
        setup.onRangeChanged(10_000_000f)
        assertEquals(TripSetupViewModelImpl.DEFAULT_MAX_RANGE_METERS, setup.viewState.value.mainState.sliderValue)
    }

    @Test
    fun tripMapListsTheRouteButSavingAsksForSignIn() {
        val request = TripRouteRequest(GeoJsonCoordinate(37.7955, -122.3937), GeoJsonCoordinate(38.5816, -121.4944), 50_000f)
        val map = GlobalContext.get().get<TripMapViewModelImpl> { parametersOf(request) }
        assertTrue(CommunityApp.awaitUntil { map.viewState.value.mainState.routes.isNotEmpty() })
        assertEquals(map.viewState.value.mainState.routes.first().id, map.viewState.value.mainState.selectedRouteId)

        map.onSaveClicked()
        val events = mutableListOf<MapEvent>()
        map.viewState.value.events.handle { events.add(it) }
        assertTrue(events.single() is MapEvent.NavigateToSignInEvent)
    }
}
