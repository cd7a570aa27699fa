package com.quaderix.plugshare.mobile.feature.map.map;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.SearchResult;
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchResult;

import java.util.Map;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Map screen contract: one StateFlow of main state and events, with the rest being user and
 * lifecycle inputs.
 */
public interface MapViewModel {
    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void initialize(@NotNull MapStartingParameters parameters);

    void closeTopAd();

    void mapDragged();

    void mapMarkerClicked(@NotNull MapMarkerVmo markerVmo);

    void mapClicked();

    void locationListAdLoadFailed();

    void locationListCloseAd();

    void locationListItemClicked(@NotNull ListItemVmo.Location locationVmo);

    void centerMapClicked();

    void selectedLocationClicked();

    void selectedLocationCloseClicked();

    void search();

    void handleSearchResult(@NotNull SearchResult searchResult);

    void routeSearchClicked();

    void handleRouteSearchResult(@NotNull RouteSearchResult result);

    void cancelRouteSearch();

    void openFilters();

    void showMapSettings();

    /**
     * Takes the raw int result code returned from the location settings check.
     */
    void handleCheckLocationSettingsResult(int resultCode);

    /**
     * state is a raw int code, not an enum.
     */
    void setBottomSheetState(int state);

    void onPause();

    void onQuickFilterAvailableNowToggle();

    void onQuickFilterFreeChargingToggle();

    void onQuickFilterTwoPlusChargersToggle();

    void onQuickFilterFastToggle();

    void onQuickFilterDiningToggle();

    void onQuickFilterLodgingToggle();

    void onQuickFilterAddPublicLocation();

    void onResume();

    /**
     * Maps each permission name to whether it was granted, in the shape a multiple-permission
     * request returns.
     */
    void handleLocationPermissionRequestResult(@NotNull Map<String, Boolean> result);

    /**
     * Receives both the camera position and the bounds visible once the map stops moving.
     */
    void onMapIdle(@NotNull CameraPosition position, @NotNull LatLngBounds visibleBounds);

    void onBackPressed();

    void bottomSheetDragged();
}
