/*
 * Declares what a trip list screen's view model offers: view state and an ad targeting map as
 * observable StateFlows, plus calls for trip clicks, loading trips and closing the ad.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui;

import com.quaderix.plugshare.core.app.ViewState;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface TripListViewModel {
    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    @NotNull
    StateFlow<Map<String, String>> getAdTargetingMap();

    void onTripClicked(int tripId);

    void loadTrips();

    void closeAd();
}
