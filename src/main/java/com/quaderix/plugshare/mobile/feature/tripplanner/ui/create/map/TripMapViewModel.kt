package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Trip map contract: the route options between the trip's ends, the choice of one, and saving the
 * trip.
 */
interface TripMapViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun onRouteSelected(routeId: Int)

    fun onRetryClicked()

    fun onSaveClicked()
}
