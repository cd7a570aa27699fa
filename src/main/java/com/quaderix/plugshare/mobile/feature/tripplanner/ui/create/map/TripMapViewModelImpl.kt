package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map

import android.text.format.DateUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.trips.model.RouteOption
import com.quaderix.plugshare.core.data.trips.model.Trip
import com.quaderix.plugshare.core.data.trips.model.TripWaypoint
import com.quaderix.plugshare.core.data.trips.repository.RoutesRepository
import com.quaderix.plugshare.core.data.trips.repository.TripsRepository
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripRouteRequest
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The trip-builder step: asks [RoutesRepository] for the routes between the request's ends, lets
 * the user choose one (the default route first), and saves the trip with the request's range.
 */
class TripMapViewModelImpl(
    private val request: TripRouteRequest,
    private val routesRepository: RoutesRepository,
    private val tripsRepository: TripsRepository,
    private val userController: CognitoUserController,
    private val stringProvider: StringProvider,
    private val unitsHelper: UnitsHelper,
) : TripMapViewModel, ViewModel() {

    override val viewState = MutableStateFlow<ViewState<MainState, Event>>(ViewState(MainState()))

    private var routes: List<RouteOption> = emptyList()

    init {
        loadRoutes()
    }

    override fun onRouteSelected(routeId: Int) {
        updateMainState { it.copy(selectedRouteId = routeId) }
    }

    override fun onRetryClicked() {
        loadRoutes()
    }

    override fun onSaveClicked() {
        val mainState = viewState.value.mainState
        if (!mainState.isSaveButtonEnabled) return
        val route = routes.firstOrNull { it.id == mainState.selectedRouteId } ?: return
        val user = userController.user
        if (user == null) {
            viewState.addEvent(Event.NavigateToSignInEvent())
            return
        }
        updateMainState { it.copy(isSaving = true) }
        viewModelScope.launch {
            val event = try {
                val trip = tripsRepository.createTrip(
                    user.id,
                    Trip(
                        id = 0,
                        name = stringProvider.getString(R.string.title_default_trip_name),
                        vehicleRange = request.rangeMeters.toDouble(),
                        polyline = null,
                        distance = route.distanceMeters.toDouble(),
                        warnings = null,
                        legs = listOf(
                            TripWaypoint(coordinate = request.origin, title = null, orderValue = 1.0),
                            TripWaypoint(coordinate = request.destination, title = null, orderValue = 2.0),
                        ),
                    ),
                )
                Event.TripCreatedEvent(trip.id)
            } catch (e: Exception) {
                ensureActive()
                Event.ShowSnackBarEvent(
                    ShowSnackBarEventConfig(stringProvider.getString(R.string.general_error_network_request))
                )
            }
            updateMainState(event) { it.copy(isSaving = false) }
        }
    }

    private fun loadRoutes() {
        updateMainState { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch {
            try {
                routes = routesRepository.getRouteOptions(request.origin, request.destination)
                updateMainState {
                    it.copy(
                        isLoading = false,
                        routes = routes.map { route -> route.toRouteItem() },
                        selectedRouteId = routes.firstOrNull { route -> route.isDefault }?.id,
                    )
                }
            } catch (e: Exception) {
                ensureActive()
                updateMainState { it.copy(isLoading = false, isError = true) }
            }
        }
    }

    private fun RouteOption.toRouteItem() = RouteItem(
        id = id,
        label = label,
        summary = unitsHelper.getPreferredUnitsDistanceString(distanceMeters.toFloat()) + " · " +
            DateUtils.formatElapsedTime(durationSeconds),
    )

    private fun updateMainState(event: Event? = null, function: (MainState) -> MainState) {
        viewState.update { value ->
            val updated = value.update(function(value.mainState))
            if (event != null) updated.addEvent(viewState, event) else updated
        }
    }
}
