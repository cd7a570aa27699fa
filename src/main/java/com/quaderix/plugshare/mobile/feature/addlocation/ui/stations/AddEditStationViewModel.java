package com.quaderix.plugshare.mobile.feature.addlocation.ui.stations;

import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract for the add/edit station screen. Its state and events share a single StateFlow.
 */
public interface AddEditStationViewModel {
   /**
    * station may be null, and isAdd selects adding versus editing.
    */
   void initialize(boolean isAdd, int stationId, @Nullable StationVmo station, @NotNull String locationId);

   @NotNull
   String getOutletShortName(@NotNull Outlet outlet);

   /**
    * Amperage and voltage are passed as whole numbers.
    */
   void saveStation(int outletAmperage, int outletVoltage);

   @NotNull
   StateFlow<ViewState<AddEditStationState, AddEditStationEvent>> getViewState();
}
