package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Cards, waypoint markers and warnings are all addressed by int position. This contract does no
 * bounds checking.
 */
interface TripOverviewViewModel {
    val viewState: StateFlow<ViewState<TripOverviewState, TripOverviewEvent>>

    fun start()

    fun onCardClick(index: Int)

    fun onTripChargingLocationCardSnapped(index: Int)

    fun onWaypointMarkerClicked(index: Int)

    fun openWarnings()

    fun onWarningSelected(index: Int)
}
