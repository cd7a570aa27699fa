/*
 * Loads locations for the visible map bounds and tracks the drawn markers in a SparseArray keyed
 * by location id. getLocationsInRegion turns the bounds into a center and spans, asks the data
 * source for up to MAX_LOCATIONS_DL locations, and on success asks the view to draw only ids not
 * already tracked. The view then reports each new marker back through mapMarkerAdded. Once more
 * than MAX_LOCATIONS_ON_MAP markers are tracked, those outside the requested bounds are removed.
 * Results arriving after the view is detached are dropped.
 */
package com.quaderix.plugshare.ui.map;

import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.data.map.MapLocationDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.map.MapLocation;
import com.quaderix.plugshare.PSApplication;

import java.util.HashMap;
import java.util.List;

public abstract class BaseMapPresenter implements BaseMapContract.Presenter {
    private final static String TAG = "BaseMapPresenter";

    /**
     * Trim threshold only; markers inside the bounds are never trimmed, so the count can stay
     * above it.
     */
    private static final int MAX_LOCATIONS_ON_MAP = 200;
    /**
     * Per-request cap passed to the data source.
     */
    private static final int MAX_LOCATIONS_DL = 100;

    private BaseMapContract.View view;

    protected MapLocationDataSource mapLocationDataSource;
    /**
     * Filled only through mapMarkerAdded, after the view's async callback has added the marker.
     */
    protected SparseArray<Marker> mapMarkers = new SparseArray<>();


    public BaseMapPresenter(BaseMapContract.View view, MapLocationDataSource mapLocationDataSource) {
        this.view = view;
        this.mapLocationDataSource = mapLocationDataSource;
    }

    /**
     * Removes markers that are outside the given bounds
     */
    private void trimMapMarkers(LatLngBounds bounds) {
        BaseApplication.firebaseCrashlytics.log("trimMapMarkers() called ");

        // Iterate backwards so removals don't shift the entries still to be checked
        for (int i = mapMarkers.size() - 1; i >= 0; --i) {
            int key = mapMarkers.keyAt(i);
            Marker marker = mapMarkers.get(key);

            // Only markers outside this request's bounds go, so visible markers stay even when the
            // limit is still exceeded.
            if (!bounds.contains(marker.getPosition())) {
                marker.remove();
                mapMarkers.remove(key);
            }
        }
    }

    protected void addPSLocationsToMap(List<MapLocation> locations) {
        for (MapLocation location : locations) {
            // The check only sees markers the view has already reported back, since drawing
            // happens asynchronously.
            if (mapMarkers.get(location.getId()) == null) {
                int iconId = PSLocationHelper.getMapMarkerIconResId(location.getIconType());
                view.addPSLocationToMap(iconId, location, false);
            }
        }
    }

    @Override
    public void getLocationsInRegion(final LatLngBounds bounds, HashMap<String, String> filters) {
        BaseApplication.firebaseCrashlytics.log("getLocationsInRegion() called");
        // Clears the label so tests can wait for the "Map Ready" value set on success.
        view.setMapContentDescForTesting(null);
        view.setProgressBarVisibility(true);

        // Latitude uses the plain midpoint, while longitude uses getCenter, which accounts for
        // bounds crossing the antimeridian.
        double latitude = (bounds.northeast.latitude + bounds.southwest.latitude) / 2;
        double longitude = bounds.getCenter().longitude;
        double latitudeSpan = Math.abs(bounds.northeast.latitude - bounds.southwest.latitude);
        double longitudeSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        // Across the antimeridian the northeast longitude is smaller: for sw 170 and ne -170, the
        // span is -340 + 360 = 20.
        if (longitudeSpan < 0) {
            longitudeSpan += 360;
        }

        // A collapsed region in either direction gets no request; the spinner is hidden and
        // nothing else changes.
        if (latitudeSpan == 0 || longitudeSpan == 0) {
            Log.e(TAG, "getLocationsInRegion: ERROR - latitude span or longitude span is 0!");
            view.setProgressBarVisibility(false);
            return;
        }

        mapLocationDataSource.getMapLocationsInRegion(latitude, longitude, latitudeSpan, longitudeSpan, MAX_LOCATIONS_DL, filters, new ServiceCallback<List<MapLocation>>() {
            @Override
            public void onSuccess(List<MapLocation> locations) {
                BaseApplication.firebaseCrashlytics.log("Get locations finished: Success");

                // The callback can arrive after the fragment is detached, so isActive gates every
                // view call.
                if (view.isActive()) {
                    addPSLocationsToMap(locations);
                    // Example: 180 tracked plus 50 new gives 230, which exceeds 200, so
                    // out-of-bounds markers are removed.
                    if (mapMarkers.size() > MAX_LOCATIONS_ON_MAP) {
                        trimMapMarkers(bounds);
                    }

                    view.setProgressBarVisibility(false);
                    view.setMapContentDescForTesting("Map Ready");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                BaseApplication.firebaseCrashlytics.log("Get locations finished: FAILED");

                if (view.isActive()) {
                    view.setProgressBarVisibility(false);
                    view.displayGetLocationsError();
                }
            }
        });
    }

    @Override
    public void start() {}

    @Override
    public void mapMarkerAdded(int locationId, Marker marker) {
        mapMarkers.put(locationId, marker);
    }

    @Override
    public void mapMarkersCleared() {
        // Forgets all ids without removing markers from the map, so every location is drawn again
        // on the next load.
        mapMarkers.clear();
    }
}
