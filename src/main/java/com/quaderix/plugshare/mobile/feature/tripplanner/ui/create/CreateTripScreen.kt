/*
 * The code runs a three-step trip-creation flow inside its own nested NavHost: a setup step, a
 * location search step used for both origin and destination, and a map step. Steps pass results
 * through NavBackStackEntry saved-state handles. Search writes the chosen location into the setup
 * entry under an origin or destination key, and setup consumes and clears it. Setup then stores a
 * route request that the map step reads from the entry below it. Callbacks check that their entry
 * is resumed or on top, so repeated taps or late callbacks cannot push or pop twice.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.quaderix.plugshare.mobile.designsystem.theme.StatusBarAppearance
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.TripMapRoute
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.TripMapViewModel
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map.TripMapViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.LocationSearchRoute
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.LocationSearchViewModel
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search.LocationSearchViewModelImpl
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.TripSetupRoute
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.TripSetupViewModel
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup.TripSetupViewModelImpl
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry point of the trip-creation flow. Owns the inner nav controller and
 * navigates up within it, calling [onExit] once there is nothing left to pop.
 */
@Composable
fun CreateTripRoute(
    onExit: () -> Unit,
    onNavigateToSignIn: () -> Unit,
    onNavigateToVehiclePicker: () -> Unit,
    onNavigateToVehicleList: () -> Unit,
    onTripCreated: (tripId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered here so the inner back stack survives recomposition; every step's up action goes
    // through the onNavigateUp lambda built on it.
    val navController = rememberNavController()

    CreateTripScreen(
        navController = navController,
        onNavigateUp = {
            // Ignore repeated taps while a transition is still running.
            if (navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED &&
                !navController.navigateUp()
            ) {
                // navigateUp returns false only when no inner entry is left to pop, which here
                // means the flow leaves through onExit; while the top entry is not resumed,
                // navigateUp is never called because of the short-circuit.
                onExit()
            }
        },
        onNavigateToSignIn = onNavigateToSignIn,
        onNavigateToVehiclePicker = onNavigateToVehiclePicker,
        onNavigateToVehicleList = onNavigateToVehicleList,
        onTripCreated = onTripCreated,
        modifier = modifier,
    )
}

/**
 * Hosts the trip-creation steps: trip setup, location search and the trip map.
 */
@Composable
fun CreateTripScreen(
    navController: NavHostController,
    onNavigateUp: () -> Unit,
    onNavigateToSignIn: () -> Unit,
    onNavigateToVehiclePicker: () -> Unit,
    onNavigateToVehicleList: () -> Unit,
    onTripCreated: (tripId: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    StatusBarAppearance()

    NavHost(
        navController = navController,
        startDestination = TripSetup.INSTANCE,
        modifier = modifier,
    ) {
        // TripSetup is the start destination and the only step that pushes the others, so it is
        // always the entry directly below LocationSearch or TripMap.
        composable<TripSetup> { entry ->
            val viewModel: TripSetupViewModel = koinViewModel<TripSetupViewModelImpl>()
            // Origin and destination each get their own collector and key, so a result for one
            // never overwrites the other.
            ConsumeSelectedLocation(entry, KEY_SELECTED_ORIGIN, viewModel::onOriginSelected)
            ConsumeSelectedLocation(entry, KEY_SELECTED_DESTINATION, viewModel::onDestinationSelected)
            // The first flag picks which result key the search will write to, and the second is
            // passed on to the search view model. For example, (true, false) opens a destination
            // search without the current-location option. The resumed check drops taps made during
            // a transition.
            val openLocationSearch: (Boolean, Boolean) -> Unit = { isDestination, currentLocationAllowed ->
                if (entry.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    navController.navigate(
                        LocationSearch(
                            isDestination = isDestination,
                            isCurrentLocationAllowed = currentLocationAllowed,
                        ),
                    )
                }
            }
            TripSetupRoute(
                viewModel,
                onNavigateUp,
                { currentLocationAllowed -> openLocationSearch(false, currentLocationAllowed) },
                { currentLocationAllowed -> openLocationSearch(true, currentLocationAllowed) },
                onNavigateToSignIn,
                onNavigateToVehiclePicker,
                onNavigateToVehicleList,
                { origin, destination, rangeMeters ->
                    // Navigate only while this entry is still on top of the stack, so a second tap
                    // or a late callback cannot push TripMap twice. TripMap reads the request from
                    // this entry's saved state, as TripSetup reads the searches' results.
                    if (navController.currentBackStackEntry?.id == entry.id) {
                        // The request is stored before navigating, so it is already in this
                        // entry's saved state when TripMap first composes and reads it.
                        entry.savedStateHandle[KEY_TRIP_ROUTE_REQUEST] = TripRouteRequest(origin, destination, rangeMeters)
                        navController.navigate(TripMap.INSTANCE)
                    }
                },
            )
        }

        composable<LocationSearch> { entry ->
            val route: LocationSearch = entry.toRoute()
            // The flag from the typed route reaches the view model through Koin parameters.
            val viewModel: LocationSearchViewModel = koinViewModel<LocationSearchViewModelImpl> {
                parametersOf(route.isCurrentLocationAllowed)
            }
            LocationSearchRoute(
                viewModel,
                onNavigateUp,
                { location: TripLocation ->
                    if (navController.currentBackStackEntry?.id == entry.id) {
                        // A search opened through the destination callback has isDestination =
                        // true, so it writes under KEY_SELECTED_DESTINATION; the matching
                        // collector in TripSetup then forwards the location to
                        // onDestinationSelected.
                        val resultKey = if (route.isDestination) KEY_SELECTED_DESTINATION else KEY_SELECTED_ORIGIN
                        // The value is written into TripSetup's saved state before the pop, so it
                        // is already present when that entry resumes and its collector runs.
                        navController.previousBackStackEntry?.savedStateHandle?.set(resultKey, location)
                        navController.popBackStack()
                    }
                },
            )
        }

        composable<TripMap> { entry ->
            // The entry below this one is the TripSetup that asked for the routes.
            val request = remember(entry) {
                // Keyed on the entry, so the lookup runs once per TripMap entry and is not
                // repeated on later recompositions. The request stays in TripSetup's saved state
                // after it is read.
                navController.previousBackStackEntry?.savedStateHandle?.get<TripRouteRequest>(KEY_TRIP_ROUTE_REQUEST)
            }
            // When no request is found under the key, only a title is shown and no view model is
            // created.
            if (request == null) {
                PlaceholderStep(title = "Trip map")
                return@composable
            }
            val viewModel: TripMapViewModel = koinViewModel<TripMapViewModelImpl> { parametersOf(request) }
            // onTripCreated is forwarded only while the map entry is still on top, so a result
            // that arrives after leaving the step is ignored.
            TripMapRoute(
                viewModel,
                onNavigateUp,
                onNavigateToSignIn,
                { tripId ->
                    if (navController.currentBackStackEntry?.id == entry.id) onTripCreated(tripId)
                },
            )
        }
    }
}

/**
 * Stand-in for a step without its own screen: a centered column with a title
 * and one button per entry of [list].
 */
@Composable
private fun PlaceholderStep(
    title: String,
    modifier: Modifier = Modifier,
    list: List<Pair<String, () -> Unit>> = emptyList(),
) {
    // The column fills the screen and centers its children vertically with 16 dp spacing between
    // the title and each button.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = MaterialTheme.typography.titleLarge)

        // With the default empty list, only the title is drawn.
        list.forEach { (buttonText, action) ->
            Button(onClick = action) {
                Text(buttonText)
            }
        }
    }
}

/**
 * Reads the location a `LocationSearch` destination stored under [key] in
 * [entry]'s saved state, forwards it to [onSelected], then clears it.
 */
@Composable
private fun ConsumeSelectedLocation(
    entry: NavBackStackEntry,
    key: String,
    onSelected: (TripLocation) -> Unit,
) {
    // The flow starts at null when nothing is stored and emits each value that LocationSearch
    // writes under this key.
    val selectedLocation by entry.savedStateHandle.getStateFlow<TripLocation?>(key, null).collectAsStateWithLifecycle()
    // Because the effect is keyed on the value, it restarts for each new location. Resetting the
    // key to null afterwards makes each location count once. Choosing the same location again
    // still gives a change from null, so it is delivered again.
    LaunchedEffect(selectedLocation) {
        selectedLocation?.let {
            onSelected(it)
            entry.savedStateHandle[key] = null
        }
    }
}

/**
 * The writer in LocationSearch and the readers in TripSetup use these same constants, so the keys
 * cannot drift apart between the two sides.
 */
private const val KEY_SELECTED_ORIGIN = "selected_origin"
private const val KEY_SELECTED_DESTINATION = "selected_destination"
private const val KEY_TRIP_ROUTE_REQUEST = "trip_route_request"
