package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Search screen contract. The current-location request and its permission outcome arrive as
 * separate calls, with the grant passed in as a boolean.
 */
interface LocationSearchViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun onQueryChanged(query: String)

    fun onPlaceClicked(item: PlaceResultItem)

    fun onCurrentLocationClicked()

    fun onLocationPermissionChecked(granted: Boolean)

    fun onRetrySearch()
}
