package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.app.util.EspressoIdlingResourceController
import com.quaderix.plugshare.core.data.trips.di.tripsDataModule
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehiclesApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Rules of the trip list that hold without a signed-in user: the list is the empty,
 * not-loading state and asks the server nothing; a tapped trip becomes one navigation event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripListViewModelTest {

    private var idlingCount = 0

    @Before
    fun setUp() {
        VehiclesApp.start()
        loadKoinModules(tripsDataModule)
    }

    @After
    fun tearDown() = stopKoin()

    private fun viewModel() = with(GlobalContext.get()) {
        TripListViewModelImpl(
            tripsRepository = get(),
            userController = get(),
            stringProvider = get(),
            unitsHelper = get(),
            locationDataSource = get(),
            sharedPreferences = get(),
            remoteConfigProvider = get(),
            billingPreferences = BillingPreferences.getInstance(ApplicationProvider.getApplicationContext()),
            idlingResourceController = object : EspressoIdlingResourceController {
                override fun increment() { idlingCount++ }
                override fun decrement() { idlingCount-- }
            },
        )
    }

    @Test
    fun signedOutListIsEmptyAndATapNavigatesOnce() {
        val viewModel = viewModel()

        viewModel.loadTrips()
        val state = viewModel.viewState.value.mainState
        assertTrue(state.isEmpty)
        assertEquals(false, state.isLoading)
        assertEquals(emptyList<TripOverviewUiModel>(), state.trips)
        // No fetch started: the idling counter never moved.
        assertEquals(0, idlingCount)

        viewModel.onTripClicked(7)
        val events = mutableListOf<Event>()
        viewModel.viewState.value.events.handle { events.add(it) }
        assertEquals(listOf(7), events.map { (it as Event.NavigateToTripOverviewEvent).tripId })
    }
}
