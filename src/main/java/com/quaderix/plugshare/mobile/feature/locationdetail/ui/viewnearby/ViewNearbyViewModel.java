package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby;

import com.google.android.gms.maps.model.CameraPosition;
import com.quaderix.plugshare.core.app.ViewState;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.mobile.domain.common.model.MapType;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Starts from one location; afterwards the map camera is reported through onMapIdle each time the
 * map settles.
 */
public interface ViewNearbyViewModel {
    @NotNull StateFlow<ViewState<MainState, Event>> getViewState();

    void initialize(@NotNull PSLocation initialLocation);

    void onMapIdle(@NotNull CameraPosition cameraPosition);

    void mapMarkerClicked();

    void closeLocationSummaryCard();

    void goBack();

    /**
     * onPause and onResume are meant to follow the host's lifecycle callbacks.
     */
    void onPause();

    void onResume();

    void setMapType(@NotNull MapType mapType);

    void openDirections();
}
