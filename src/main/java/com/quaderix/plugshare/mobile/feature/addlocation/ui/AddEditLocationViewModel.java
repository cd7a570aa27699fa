package com.quaderix.plugshare.mobile.feature.addlocation.ui;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.Amenity;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract for the add/edit location screen. State and one-off events arrive together through a
 * single StateFlow, and the other methods feed user input into it.
 */
public interface AddEditLocationViewModel {
   @NotNull
   StateFlow<ViewState<AddEditLocationMainState, AddEditLocationEvent>> getViewState();

   /**
    * Call before the update methods. location may be null.
    */
   void initialize(@NotNull AddEditMode mode, @Nullable PSLocation location);

   void fetchCurrentLocation();

   void fetchNearbyLocations();

   void updateLocationAccess(int access);

   void updateLocationName(@NotNull String name);

   void updateLocationAddress(@NotNull String address);

   void updateMapLocation(@NotNull LatLng latLng);

   void saveStations(@NotNull List<StationVmo> stationsVmoList);

   /**
    * index picks the station by its position in the current station list, as in copyStation and
    * deleteStation.
    */
   void updateStation(int index, @NotNull StationVmo station);

   void copyStation(int index);

   void deleteStation(int index);

   void updateLocationDescription(@NotNull String description);

   void updateLocationHours(@NotNull String hours);

   void updateLocationComingSoon(boolean comingSoon);

   void updateLocationOpen247(boolean open247);

   void updateLocationPaymentRequired(boolean required);

   void updateLocationCostDescription(@NotNull String cost);

   void updateLocationParkingLevel(@NotNull String level);

   void updateLocationPhone(@NotNull String phone);

   void updateLocationAmenities(@NotNull List<? extends Amenity> amenities);

   void addStation(@NotNull StationVmo station);

   void submitLocation();

   void submitLocationUpdate();

   void deleteLocation();

   void onAddStationClicked();

   /**
    * sessionToken may be null. Places autocomplete uses the token to group a prediction session
    * with the place lookup that ends it.
    */
   void onPlaceSelected(@NotNull String placeId, @Nullable AutocompleteSessionToken sessionToken);

   void onMyLocationButtonClicked();

   void checkEmptyStationsOnStart();

   void onReportInaccuracyClicked();
}
