/*
 * Connects the map view model's state flow to the fragment: each emitted state is first rendered
 * through updateView, and then its events are dispatched one by one to the matching fragment
 * handlers. Collection runs inside the caller's coroutine and keeps no state beyond the fragment
 * reference, so the calling coroutine decides how long rendering lasts.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.mobile.framework.ui.showAlertDialog

/**
 * Takes the concrete MapFragment because it reads that fragment's viewModel and calls its update
 * and handler methods directly.
 */
class ViewStateCollector(
    private val fragment: MapFragment
) {

    /**
     * Suspends while the flow keeps emitting, and cancelling the calling coroutine stops both
     * rendering and event handling.
     */
    suspend fun collect() {
        fragment.viewModel.viewState
            .collect { viewState: ViewState<MainState, Event> ->
                fragment.updateView(viewState = viewState.mainState)
                // Events come after updateView, so a handler such as a camera move or dialog runs
                // against a view already showing the new main state, and each event type maps to
                // exactly one fragment call.
                viewState.events.handle { event ->
                    when (event) {
                        is Event.ShowErrorDialogEvent            -> fragment.showAlertDialog(config = event.config)
                        is Event.ShowToastEvent                  -> fragment.handleShowToast(event = event)
                        is Event.MoveMapToCameraPositionEvent    -> fragment.handleMoveMapToCameraPosition(event = event)
                        is Event.MoveMapToCoordinatesEvent       -> fragment.handleMoveMapToCoordinates(event = event)
                        is Event.MoveMapToBoundsEvent            -> fragment.handleMoveMapToBounds(event = event)
                        is Event.RequestLocationPermissionEvent  -> fragment.requestLocationPermission()
                        is Event.CheckLocationSettingsEvent      -> fragment.handleCheckLocationSettings(event = event)
                        is Event.OpenLocationDetailsEvent        -> fragment.handleOpenLocationDetails(event = event)
                        is Event.StartSignInSignUpEvent          -> fragment.handleStartSignInSignUp(event = event)
                        is Event.OpenSearchEvent                 -> fragment.handleOpenSearch(event = event)
                        is Event.OpenFiltersEvent                -> fragment.handleOpenFilters(event = event)
                        is Event.ShowSettings                    -> fragment.handleShowSettings()
                        is Event.OpenStartRouteSearchEvent       -> fragment.handleOpenStartRouteSearch(event = event)
                        is Event.OpenEditRouteSearchEvent        -> fragment.handleOpenEditRouteSearch(event = event)
                        is Event.DefaultOnBackPressed            -> fragment.handleDefaultOnBackPressed()
                        is Event.ShowConsentManagementScreen     -> fragment.handleShowConsentManagementScreen()
                        is Event.ShowAddLocation                 -> fragment.handleShowAddLocation()
                    }
                }
            }
    }
}
