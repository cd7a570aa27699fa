/*
 * Declares the trip setup view model, which exposes view state as a StateFlow and takes the
 * screen's inputs: chosen origin and destination, a range value, swapping locations, route
 * requests, permission and location settings results, and vehicle changes.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface TripSetupViewModel {
    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void onOriginSelected(@NotNull TripLocation origin);

    void onDestinationSelected(@NotNull TripLocation destination);

    void onRangeChanged(float range);

    void onSwapLocations();

    void onFindRoutesClicked();

    void onFindRoutesPermissionResult(boolean granted);

    void onLocationSettingsResult(boolean enabled);

    void onLocationPermissionGranted();

    void onChangeVehicleClicked();

    void refreshVehicle();
}
