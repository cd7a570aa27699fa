/*
 * Declares the trip overview view model: a StateFlow of overview state and events, a start call,
 * and handlers that take list positions for cards, snapped charging cards, waypoint markers and
 * warnings.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface TripOverviewViewModel {
    @NotNull
    StateFlow<ViewState<TripOverviewState, TripOverviewEvent>> getViewState();

    void start();

    void onCardClick(int index);

    void onTripChargingLocationCardSnapped(int index);

    void onWaypointMarkerClicked(int index);

    void openWarnings();

    void onWarningSelected(int index);
}
