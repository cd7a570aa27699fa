/*
 * Contract between the add-vehicle screen and its state holder. The UI collects getViewState, a
 * StateFlow pairing the main screen state with one-off events, and reports user actions through
 * the other methods. Those methods return nothing, so any result must come back through that flow.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.Vehicle;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AddVehicleViewModel {
    @NotNull
    StateFlow<ViewState<AddVehicleMainState, AddVehicleEvent>> getViewState();

    // Intents / Actions from the UI
    void onUserExited();

    void onSearchQueryChanged(@NotNull String query);

    void onVehicleSelected(@NotNull Vehicle vehicle);

    void onSubtypeSelected(@NotNull Vehicle.Subtype subtype);

    void onSubtypesBackPressed();

    void onVehicleNotFoundClicked();

    /**
     * Accepts null as well as a country code.
     */
    void onCountrySelected(@Nullable String countryCode);

    void onChangeCountryClicked();

    void onAddLaterClicked();

    void submitVehicle();

    void updateGlobalDefaultCountry();

    void navigateUp();

    void trackRequestVehicleScreenShown();

    void trackRequestVehicleSubmitted();
}
