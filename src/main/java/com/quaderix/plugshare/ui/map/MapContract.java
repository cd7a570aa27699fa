/*
 * Extends the base map contract with the full map screen's operations. These include trip planning
 * between two search results along an encoded polyline, checking in and out, a nearest-location
 * card with an optional review, a list view, temporary filter chips, ads, and the starting camera.
 * Both interfaces are package-private, so only classes in this package can implement them. The
 * view inherits marker drawing and camera moves from BaseMapContract.View, and the presenter
 * inherits region loading and marker tracking.
 */
package com.quaderix.plugshare.ui.map;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.data.model.BaseMapListItem;

import java.util.HashMap;
import java.util.List;

public class MapContract {
    interface View extends BaseMapContract.View {
        void showInAppReview();
        void showCheckOutSuccess();
        void showTrip(String origin, String destination, String distance, String duration, LatLngBounds latLngBounds);
        void hideTrip();
        void startCheckIn(PSLocation location);
        void showCheckOutError();
        void startPwps(PSLocation location);
        void startTripPlanner(SearchResult origin, SearchResult destination);
        /**
         * Overload that starts the planner from a device Location instead of two search results.
         */
        void startTripPlanner(Location location);
        void setTempPwpsFilterChipVisible(boolean visible);
        void setTempHotelFilterChipVisible(boolean visible);
        void startLogInToCheckIn();
        void startLogInForTripPlanner();
        void showRequireEmailConfirmationDialog();
        /**
         * review is nullable; implementations must handle showing the card without one.
         */
        void showNearestLocation(PSLocation location, boolean showCheckIn, @Nullable Review review);
        void hideNearestLocation();
        /**
         * The wildcard type accepts a list of any BaseMapListItem subtype, with a flag telling
         * hotel lists apart.
         */
        void showListView(List<? extends BaseMapListItem> list, boolean isHotelList);
    }

    interface Presenter extends BaseMapContract.Presenter {
        void getLocationsAlongPolyline(HashMap<String, String> filters);
        void checkIn(PSLocation location);
        void checkOut(Review review);
        void startPwps(PSLocation location);
        void setQuery(String query);
        void onPwpsFilterClosed();
        void onHotelFilterClosed();
        void setTripPlanning(boolean shouldPlanTrip);
        boolean isTripPlanning();
        void moveMapToDeviceLocation(boolean animate);
        void handleSearchResult(SearchResult searchResult);
        void setDefaultDeviceLocation(LatLng latLng);
        void locationUpdated(GeoJsonCoordinate coordinate);
        void onInfoWindowClicked(Marker marker);
        void exitTripPlanning();
        void startTripPlanning();
        void showLocationsAsList();
        void setTripDetails(SearchResult origin, final SearchResult destination, String distance, LatLngBounds latLngBounds, String encodedPolyline);
        SearchResult getTripDestination();
        LatLngBounds getTripBounds();
        SearchResult getTripOrigin();
        String getTripDistance();
        String getTripEncodedPolyline();
        /**
         * These three setters each give a different kind of starting point for the map: a
         * coordinate, a location id or bounds.
         */
        void setStartingCoordinate(double latitude, double longitude);
        void setStartingLocationId(int id);
        void setStartingBounds(LatLngBounds startingBounds);
        void setEligibleToShowInAppReview(boolean isEligible);
        void refreshNearestLocation();
        /**
         * Takes the full CameraPosition, so zoom, tilt and bearing can be saved along with the
         * target.
         */
        void saveMapCameraPosition(CameraPosition cameraPosition);
        void setStartMapAtUserLocation(boolean startMapAtUserLocation);
        void setShowAds(boolean showAds);
        boolean isTrafficLayerEnabled();
        int getMapType();
    }
}
