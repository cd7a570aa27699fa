/*
 * Declares the location search view model: a StateFlow of view state plus handlers for query
 * edits, place and current location taps, the permission check outcome and retrying a search.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface LocationSearchViewModel {
    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void onQueryChanged(@NotNull String query);

    void onPlaceClicked(@NotNull PlaceResultItem item);

    void onCurrentLocationClicked();

    void onLocationPermissionChecked(boolean granted);

    void onRetrySearch();
}
