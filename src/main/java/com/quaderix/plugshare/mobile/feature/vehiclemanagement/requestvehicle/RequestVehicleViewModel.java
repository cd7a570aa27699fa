/*
 * Exposes request-vehicle screen state and events as a StateFlow of ViewState, and takes user
 * input through one handler per field plus a submit action.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestVehicleViewModel {
    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();
    
    /**
     * This and the other field handlers accept null, so callers may pass null values through.
     */
    public void onCountryChanged(@Nullable()
    String country);
    
    public void onMakeTextChanged(@Nullable()
    String make);
    
    public void onModelTextChanged(@Nullable()
    String model);
    
    public void onTrimTextChanged(@Nullable()
    String trim);
    
    public void onYearTextChanged(@Nullable()
    String year);
    
    public void onSubmitClicked();
}
