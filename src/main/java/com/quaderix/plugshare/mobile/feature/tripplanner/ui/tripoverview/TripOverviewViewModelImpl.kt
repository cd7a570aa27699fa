/*
 * Loads one trip for the signed-in user and turns it into screen state and one-off events for a
 * trip overview screen. start calls loadTrip only while no trip is held. loadTrip fetches the trip
 * in viewModelScope, fills chargingLocations, and only then calls handleTripLoaded, which copies
 * that list into the state. Card, marker and warning callbacks look items up by index in the
 * cached trip and chargingLocations, so they do nothing until a trip has loaded. Every change to
 * the main state goes through updateState, a compare-and-set retry loop on the flow.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.trips.model.Trip
import com.quaderix.plugshare.core.data.trips.model.TripChargingLocation
import com.quaderix.plugshare.core.data.trips.repository.TripsRepository
import com.quaderix.plugshare.framework.core.config.AppConfig

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TripOverviewViewModelImpl(
    private val userController: CognitoUserController,
    private val tripId: Int,
    private val tripsRepository: TripsRepository,
    private val appConfig: AppConfig,
) : ViewModel(), TripOverviewViewModel {
    private var trip: Trip? = null

    override val viewState = MutableStateFlow<ViewState<TripOverviewState, TripOverviewEvent>>(ViewState(TripOverviewState()))

    private var chargingLocations: List<TripChargingLocation> = emptyList()

    private fun filterTripForChargingLocationCards() {
        // Keeps only legs that have a location, so card indexes can differ from leg indexes: legs
        // [A, no location, B] give cards [A, B], and card 1 belongs to leg 2.
        chargingLocations = trip?.legs?.mapNotNull { it.location } ?: emptyList()
    }

    private fun handleTripLoaded() {
        val trip = trip ?: return
        updateState {
            it.copy(
                progressDialogVisible = false,
                trip = trip,
                tripWaypoints = trip.legs?.mapIndexed { index, waypoint ->
                    TripWaypointVmo(waypoint, index)
                } ?: emptyList(),
                chargingLocations = chargingLocations,
                showWarningsFab = !trip.warnings.isNullOrEmpty(),
            )
        }
        // Warnings with no polyline still turn on the warnings button but add nothing to the map;
        // the two events are sent only if at least one polyline exists.
        val polylines = trip.warnings
            ?.mapNotNull { warning -> warning.polyline }
        if (!polylines.isNullOrEmpty()) {
            viewState.addEvent(TripOverviewEvent.DisplayWarnings(polylines))
            viewState.addEvent(TripOverviewEvent.ShowWarningsToast)
        }
    }

    private fun loadTrip() {
        // With no signed-in user nothing loads and no progress dialog appears; trip stays null, so
        // a later start tries again.
        val user = userController.user ?: return
        updateState {
            it.copy(
                progressDialogVisible = true,
            )
        }
        viewModelScope.launch {
            try {
                trip = tripsRepository.getTrip(user.id, tripId)
                filterTripForChargingLocationCards()
                handleTripLoaded()
            } catch (e: Exception) {
                updateState(TripOverviewEvent.ShowNetworkError) {
                    it.copy(
                        progressDialogVisible = false,
                    )
                }
            }
        }
    }

    // Atomically applies the main-state change and the optional event to the current view state.
    private fun updateState(
        event: TripOverviewEvent? = null,
        function: (TripOverviewState) -> TripOverviewState?,
    ) {
        // Repeats until no other writer changed the value between the read and compareAndSet, so
        // function may run more than once and should have no side effects. If mainState is not a
        // TripOverviewState, the state is written back unchanged and the event is dropped.
        do {
            val value = viewState.value
            var state = value
            val mainState = state.mainState
            if (mainState is TripOverviewState) {
                val newMainState = function(mainState)
                if (newMainState != null) {
                    state = state.update(newMainState)
                }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
        } while (!viewState.compareAndSet(value, state))
    }

    /**
     * Outlets with no short name are skipped, and the names are sorted before joining: short names
     * "B" and "A" give "A, B".
     */
    fun getConnectorsString(location: TripChargingLocation): String =
        location.outlets
            .mapNotNull {
                appConfig.getOutletShortName(
                    connector = it.connector,
                    power = it.power,
                )
            }
            .sorted()
            .joinToString(", ")

    override fun onCardClick(index: Int) {
        val chargingLocation = chargingLocations.getOrNull(index) ?: return
        viewState.addEvent(
            TripOverviewEvent.StartLocationDetail(locationId = chargingLocation.id)
        )
    }

    override fun onTripChargingLocationCardSnapped(index: Int) {
        val chargingLocation = chargingLocations.getOrNull(index) ?: return
        // Maps the card back to its leg by comparing locations; if the same location appears in
        // two legs, the first one wins.
        val waypointIndex = trip?.legs
            ?.indexOfFirst { it.location == chargingLocation } ?: return
        if (waypointIndex < 0) return
        viewState.addEvent(TripOverviewEvent.HighlightWaypoint(waypointIndex))
    }

    override fun onWarningSelected(index: Int) {
        // Looks the warning up by its id, not by its position in the list.
        val warning = trip?.warnings?.firstOrNull { it.id == index } ?: return

        val startLatLng = warning.startLocation
        val endLatLng = warning.endLocation
        viewState.addEvent(
            TripOverviewEvent.FrameMapOnWarning(
                LatLng(startLatLng.latitude, startLatLng.longitude),
                LatLng(endLatLng.latitude, endLatLng.longitude)
            )
        )
    }

    override fun onWaypointMarkerClicked(index: Int) {
        val location = trip?.legs?.getOrNull(index) ?: return
        // indexOf gives -1 when the leg has no location or it is not among the cards; in that case
        // neither event is sent.
        val locationIndex = chargingLocations.indexOf(location.location)
        if (locationIndex >= 0) {
            viewState.addEvent(
                TripOverviewEvent.ScrollCardsTo(locationIndex),
            )
            viewState.addEvent(
                TripOverviewEvent.HighlightWaypoint(index),
            )
        }
    }

    override fun openWarnings() {
        val warnings = trip?.warnings ?: return
        viewState.addEvent(TripOverviewEvent.ShowWarningsDialog(warnings))
    }

    override fun start() {
        // Once a trip is held, later start calls keep it and do not fetch again.
        if (trip == null) {
            loadTrip()
        }
    }
}
