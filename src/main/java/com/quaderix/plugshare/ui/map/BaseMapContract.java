/*
 * Defines the two sides of the map screen. The presenter asks for locations inside visible bounds
 * and hands each one to the view. The view adds a marker and reports it back through
 * mapMarkerAdded, so the presenter can track drawn markers by location id.
 */
package com.quaderix.plugshare.ui.map;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.brarator.plugshare.data.model.map.MapLocation;

import java.util.HashMap;

public class BaseMapContract {
    public interface Presenter {
        void getLocationsInRegion(LatLngBounds bounds, HashMap<String, String> filters);

        void start();

        void openLocation(int id, int x);

        /**
         * Called by the view after a marker exists, so later loads skip that id and trimming can
         * remove it.
         */
        void mapMarkerAdded(int id, Marker marker);

        void mapMarkersCleared();
    }

    public interface View {
        void addPSLocationToMap(int iconId, MapLocation location, boolean showInfoWindow);

        void addGeolocationToMap(LatLng latLng, String title);

        void startLocationDetail(int id);

        void displayGetLocationsError();

        boolean isActive();

        void setProgressBarVisibility(boolean visible);

        void reloadMap();

        void moveMapToCameraPosition(CameraPosition cameraPosition, boolean animate);

        void moveMapToLocation(double latitude, double longitude, boolean animate);

        void moveMapToBounds(LatLngBounds bounds);

        void setMapContentDescForTesting(String contentDesc);

        void startLogInToViewPrivateLocations();
    }
}
