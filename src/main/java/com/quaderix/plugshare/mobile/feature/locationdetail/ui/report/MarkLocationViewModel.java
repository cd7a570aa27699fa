package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes the mark-location screen as one StateFlow of main state and events; the other methods
 * feed user input into it.
 */
public interface MarkLocationViewModel {

    @NotNull
    StateFlow<ViewState<MarkLocationMainState, MarkLocationEvent>> getViewState();

    void initialize(@NotNull MarkLocationStartingParameters parameters);

    void onMyLocationClicked();

    void onInitialLocationHandled();

    /**
     * Takes the chosen point as raw latitude and longitude doubles.
     */
    void onSubmit(double lat, double lon);

    void onToggleMapType();

    void handleLocationPermissionResult(boolean granted);
}
