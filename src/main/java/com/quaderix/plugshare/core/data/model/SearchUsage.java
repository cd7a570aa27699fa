/*
 * Records one search session: the query, the user's position, the chosen result and the locations
 * viewed afterwards. The Builder sets the search-level fields. addViewedLocation and
 * userNavigatedToLocation then append LocationView entries. Each entry's distance is measured when
 * it is created, from the selected result's coordinate. A selected result should therefore be set
 * before views are recorded; otherwise distances are measured from latitude 0, longitude 0.
 */
package com.quaderix.plugshare.core.data.model;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.maps.android.PolyUtil;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline;

import java.util.ArrayList;

public class SearchUsage {

    /**
     * Values meant for setAction. Nothing here checks that action holds one of them.
     */
    public static final String ACTION_CANCEL = "cancel";

    public static final String ACTION_SELECT_LOCATION = "select-location";

    public static final String ACTION_SELECT_MAP = "select-map";

    private String action;

    private String deviceId;

    private GeoJsonCoordinate locationCoordinate;

    private Integer locationId;

    private GeoJsonPolyline polyline;

    private String searchString;

    private String selectedGeocodedAddress;

    private GeoJsonCoordinate selectedGeocodedCoordinate;

    private Double selectedGeocodedLatitudeSpan;

    private Double selectedGeocodedLongitudeSpan;

    private GeoJsonCoordinate userCoordinate;

    /**
     * Stays null until the first view or navigation is recorded.
     */
    private ArrayList<LocationView> viewedLocations;

    private Integer vehicleId;

    /**
     * Private, so instances come only from Builder.
     */
    private SearchUsage() {}

    /**
     * Prefers the chosen location's coordinate, then the geocoded coordinate. If both are null it
     * falls back to LatLng(0, 0).
     */
    private LatLng getSearchResultLatLng() {
        if (this.locationCoordinate != null) {
            return this.locationCoordinate.toLatLng();
        } else if (this.selectedGeocodedCoordinate != null) {
            return this.selectedGeocodedCoordinate.toLatLng();
        }

        return new LatLng(0, 0);
    }

    /**
     * Skips a location only when it matches the last entry. Viewing A, A gives one entry, while A,
     * B, A gives three.
     */
    public void addViewedLocation(PSLocation location) {
        if (viewedLocations == null) {
            viewedLocations = new ArrayList<>();
        } else if (viewedLocations.size() > 0) {
            // Don't add duplicates in a row.
            LocationView latestView = viewedLocations.get(viewedLocations.size() - 1);
            if (latestView.locationId == location.getId()) {
                // Bail. This is a recently-visited location.
                return;
            }
        }

        LocationView locationView = new LocationView(location);
        viewedLocations.add(locationView);
    }

    /**
     * Creates viewedLocations if no view has been recorded yet. Only the earliest entry with a
     * matching id is marked.
     */
    public void userNavigatedToLocation(PSLocation location) {
        if (viewedLocations == null) {
            viewedLocations = new ArrayList<>();
        }

        // Find the locationView if it exists.
        LocationView foundView = null;
        for (LocationView locationView : viewedLocations) {
            if (locationView.locationId == location.getId()) {
                foundView = locationView;
                break;
            }
        }

        // Only the action of the existing entry changes. Its distance and coordinate keep the
        // values captured when it was first added.
        if (foundView != null) {
            // If yes, add navigation info to current view entry.
            foundView.action = LocationView.ACTION_DIRECTIONS;
        } else {
            // The location was never viewed, so a new entry is created with its distance computed
            // now and marked as directions.
            LocationView locationView = new LocationView(location);
            locationView.action = LocationView.ACTION_DIRECTIONS;
            viewedLocations.add(locationView);
        }
    }

    /**
     * A non-static inner class, so its constructor can call the enclosing SearchUsage's
     * getSearchResultLatLng.
     */
    private class LocationView {

        public static final String ACTION_DIRECTIONS = "directions";

        /**
         * Stays null for a plain view. The only value ever assigned is ACTION_DIRECTIONS.
         */
        private String action;

        private final int locationId;

        private final GeoJsonCoordinate coordinate;

        /**
         * Distance in meters from the search result to this location, as computed by
         * Location.distanceBetween.
         */
        private final Float distance;

        public LocationView(PSLocation location) {
            this.locationId = location.getId();
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            this.coordinate = new GeoJsonCoordinate(latLng);

            LatLng searchResultLatLng = getSearchResultLatLng();
            // A one-element array receives only the distance. distanceBetween adds bearings only
            // when the array is longer.
            float[] results = new float[1];
            Location.distanceBetween(
                    searchResultLatLng.latitude, searchResultLatLng.longitude,
                    latLng.latitude, latLng.longitude, results);
            this.distance = results[0];
        }
    }

    public static class Builder {

        private final SearchUsage searchUsage;

        public Builder() {
            this.searchUsage = new SearchUsage();
        }

        /**
         * Returns the same instance, so later setter calls still change the built object.
         */
        public SearchUsage build() {
            return this.searchUsage;
        }

        public Builder setAction(String action) {
            this.searchUsage.action = action;

            return this;
        }

        /**
         * A null location leaves userCoordinate untouched rather than clearing it.
         */
        public Builder setCurrentLocation(@Nullable Location location) {
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                this.searchUsage.userCoordinate = new GeoJsonCoordinate(latLng);
            }

            return this;
        }

        public Builder setSearchString(String searchString) {
            this.searchUsage.searchString = searchString;

            return this;
        }

        /**
         * PolyUtil.decode turns a Google encoded polyline string into a list of LatLng points.
         */
        public Builder setSelectedPolyline(String encodedPolyline) {
            this.searchUsage.polyline = new GeoJsonPolyline(PolyUtil.decode(encodedPolyline));

            return this;
        }

        /**
         * Sets locationCoordinate, which getSearchResultLatLng prefers over any geocoded
         * coordinate.
         */
        public Builder setSelectedSearchResult(SearchLocation searchLocation) {
            this.searchUsage.locationId = searchLocation.getId();

            LatLng latLng = new LatLng(searchLocation.getLatitude(), searchLocation.getLongitude());
            this.searchUsage.locationCoordinate = new GeoJsonCoordinate(latLng);

            return this;
        }

        public Builder setSelectedSearchResult(GeocodedSearchResult result) {
            this.searchUsage.selectedGeocodedAddress = result.geocodedAddress;

            // May be null when the Place had no location.
            this.searchUsage.selectedGeocodedCoordinate = result.geocodedCoordinate;

            // Spans are stored only when both are positive. A Place without a viewport leaves both
            // spans at 0.0, so these fields stay null.
            if (result.geocodedLatitudeSpan > 0 && result.geocodedLongitudeSpan > 0) {
                this.searchUsage.selectedGeocodedLatitudeSpan = result.geocodedLatitudeSpan;
                this.searchUsage.selectedGeocodedLongitudeSpan = result.geocodedLongitudeSpan;
            }

            return this;
        }

        public Builder setUsageId(String usageId) {
            this.searchUsage.deviceId = usageId;

            return this;
        }

        /**
         * 0 is treated as no vehicle and leaves vehicleId null.
         */
        public Builder setVehicleType(int vehicleType) {
            if (vehicleType != 0) {
                this.searchUsage.vehicleId = vehicleType;
            }

            return this;
        }
    }

    public static class GeocodedSearchResult {

        private String geocodedAddress;

        private GeoJsonCoordinate geocodedCoordinate;

        private double geocodedLatitudeSpan;

        private double geocodedLongitudeSpan;

        /**
         * Copies the Place's address and location, then takes each span as the absolute difference
         * of the viewport corners. For example, northeast latitude 37.8 and southwest latitude
         * 37.7 give a latitude span of about 0.1.
         */
        public static GeocodedSearchResult fromPlace(Place place) {
            GeocodedSearchResult result = new GeocodedSearchResult();

            result.geocodedAddress = place.getFormattedAddress();

            if (place.getLocation() != null) {
                result.geocodedCoordinate = new GeoJsonCoordinate(place.getLocation());
            }

            if (place.getViewport() != null) {
                LatLng northeast = place.getViewport().northeast;
                LatLng southwest = place.getViewport().southwest;

                double latSpan = Math.abs(northeast.latitude - southwest.latitude);
                double lngSpan = Math.abs(northeast.longitude - southwest.longitude);

                result.geocodedLatitudeSpan = latSpan;
                result.geocodedLongitudeSpan = lngSpan;
            }

            return result;
        }
    }
}
