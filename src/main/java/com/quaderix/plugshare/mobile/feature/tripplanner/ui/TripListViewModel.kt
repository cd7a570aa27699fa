package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Screen contract for the trip list. State and ad targeting are StateFlows, so a collector always
 * gets the latest value first.
 */
interface TripListViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    val adTargetingMap: StateFlow<Map<String, String>?>

    fun onTripClicked(tripOverviewId: Int)

    fun loadTrips()

    fun closeAd()
}
