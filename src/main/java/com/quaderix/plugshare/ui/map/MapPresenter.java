/*
 * Drives the map screen by choosing where the camera goes, tracking the device location to show
 * the nearest location, and holding trip-planning state. The view calls the setters and
 * handleSearchResult before start(), and start() uses up those one-shot starting values and clears
 * them. The device location is kept in lastDeviceLocation, which feeds the nearest-location check,
 * list distances, location lookups and the trip planner. SharedPreferences hold the map type,
 * traffic flag, filter chips, a refresh flag and the saved camera position as JSON. Most
 * asynchronous callbacks touch the view only while view.isActive() is true.
 */
package com.quaderix.plugshare.ui.map;

import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.util.PSLocationHelper;
import com.brarator.plugshare.common.util.PWPSHelper;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.location.LocationCallback;
import com.brarator.plugshare.data.location.LocationRepository;
import com.brarator.plugshare.data.map.MapLocationDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.SearchResult;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.map.MapLocation;
import com.brarator.plugshare.data.model.map.MapLocationKt;
import com.quaderix.plugshare.data.model.AdListItem;
import com.quaderix.plugshare.data.model.MapListItem;
import com.quaderix.plugshare.util.PSHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Extends BaseMapPresenter, which provides mapLocationDataSource, mapMarkers, addPSLocationsToMap
 * and the super.start() that start() calls first.
 */
public class MapPresenter extends BaseMapPresenter implements MapContract.Presenter {

    private static final String TAG = "MapPresenter";
    private static final String KEY_MAP_CAMERA_POSITION = "MAP_CAMERA_POSITION";
    /**
     * Distance in metres, the unit SphericalUtil.computeDistanceBetween returns, within which the
     * nearest location is shown rather than hidden.
     */
    private static final float NEARBY_LOCATION_DISTANCE_THRESHOLD = 100f;
    /**
     * Most photos and most reviews kept on a nearest location before it is passed to the view.
     */
    private static final int TRIMMED_LOCATION_LENGTH = 5;

    private final PlugShareDataSource plugShareDataSource;
    private final CognitoUserController userController;
    private final LocationRepository locationRepository;
    private final SharedPreferences preferences;
    private final MapContract.View view;
    private final Gson gson;
    /**
     * One-shot starting target; start() moves the camera to it and then nulls it, so it is used
     * only once.
     */
    private LatLngBounds startingBounds;
    private GeoJsonCoordinate startingCoordinate;
    /**
     * A value above zero makes start() load that location; start() then sets it to -1 so it is not
     * loaded again.
     */
    private int startingLocationId;
    private LatLng defaultDeviceLocation;
    private boolean eligibleToShowInAppReview;
    /**
     * Forces the first start() to use the device location even when a saved camera position
     * exists; start() then clears it.
     */
    private boolean startMapAtUserLocation;
    private boolean tripPlanning;
    private boolean showAds;
    private SearchResult origin;
    private SearchResult destination;
    /**
     * Route polyline in Google's encoded polyline format, decoded in getLocationsAlongPolyline;
     * set only through setTripDetails.
     */
    private String encodedPolyline;
    private LatLngBounds polyBounds;
    private String distance;
    private String query;
    /**
     * Set to true in start() and never reset in this class; it blocks saving camera positions
     * reported before the first start().
     */
    private boolean started;
    /**
     * Last known device position, rebuilt from a GeoJsonCoordinate in three places; it stays null
     * until a location has been obtained.
     */
    private Location lastDeviceLocation;
    /**
     * Set by handleSearchResult and given top priority in start(), which shows it and clears it.
     */
    private SearchResult pendingSearchResult;

    public MapPresenter(@NonNull MapContract.View mapView,
            @NonNull CognitoUserController userController,
            @NonNull LocationRepository locationRepository,
            SharedPreferences preferences,
            @NonNull MapLocationDataSource mapLocationDataSource,
            @NonNull PlugShareDataSource plugShareDataSource) {
        super(mapView, mapLocationDataSource);
        this.view = mapView;
        this.userController = userController;
        this.locationRepository = locationRepository;
        this.preferences = preferences;
        this.plugShareDataSource = plugShareDataSource;
        // By default Gson refuses to write NaN or infinite floats; this option lets a
        // CameraPosition holding such values still be saved.
        gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    }

    /**
     * Asks for nearby locations around the given point and takes the first result. Within 100
     * metres, the view shows it with the payment flag and the user's active review; farther away,
     * the view hides it. A null location, an empty list or a failed request leaves the view as it
     * is. For example, a location 80 m away is shown and one 150 m away is hidden.
     */
    private void checkForNearestLocation(@Nullable Location location) {
        if (location == null) {
            return;
        }
        plugShareDataSource.getNearbyLocations(location.getLatitude(),
                location.getLongitude(),
                1,
                false,
                new ServiceCallback<List<PSLocation>>() {

                    @Override
                    public void onFailure(String errorMessage) {

                    }

                    @Override
                    public void onSuccess(List<PSLocation> response) {
                        // The request is asynchronous, so the view may have gone inactive by the
                        // time the response arrives.
                        if (view.isActive()) {
                            if (response.size() == 0) {
                                return;
                            }
                            PSLocation nearestLocation = response.get(0);
                            double distanceToLocation = SphericalUtil.computeDistanceBetween(
                                    new LatLng(location.getLatitude(),
                                            location.getLongitude()),
                                    new LatLng(nearestLocation.getLatitude(),
                                            nearestLocation.getLongitude()));
                            if (distanceToLocation <= NEARBY_LOCATION_DISTANCE_THRESHOLD) {
                                // Trims the location object in place, so the view gets at most
                                // five photos and five reviews.
                                trimLocation(nearestLocation);
                                boolean startPwpsVisible = false;
                                // The payment action needs both a signed-in user and the helper's
                                // check with the argument 6 to pass.
                                if (userController.getUser() != null && PWPSHelper.isLocationPaymentEnabled(
                                        nearestLocation, 6)) {
                                    startPwpsVisible = true;
                                }
                                // Passes the user straight through, so it can be null when no one
                                // is signed in.
                                Review activeReview = PSHelpers.findActiveReviewForUser(
                                        userController.getUser(), nearestLocation);
                                view.showNearestLocation(nearestLocation,
                                        startPwpsVisible,
                                        activeReview);
                            } else {
                                view.hideNearestLocation();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one location by id, sending the device coordinates when known and nulls otherwise.
     * On success it adds the location's marker with an icon chosen by its icon type and moves the
     * camera there without animation; on failure it shows the locations error.
     */
    private void displayLocationById(int locationId) {
        Log.d(TAG, "displayLocationById() called with: locationId = [" + locationId + "]");

        // Records a Crashlytics breadcrumb, so crash reports show which location was being opened.
        BaseApplication.firebaseCrashlytics.log("showLocation: " + locationId);
        Double latitude = null;
        Double longitude = null;
        if (lastDeviceLocation != null) {
            latitude = lastDeviceLocation.getLatitude();
            longitude = lastDeviceLocation.getLongitude();
        }
        mapLocationDataSource.getMapLocation(locationId,
                latitude,
                longitude,
                new ServiceCallback<MapLocation>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        if (view.isActive()) {
                            view.displayGetLocationsError();
                        }
                    }

                    @Override
                    public void onSuccess(MapLocation response) {
                        if (view.isActive()) {
                            view.addPSLocationToMap(
                                    PSLocationHelper.getMapMarkerIconResId(response.getIconType()),
                                    response,
                                    true);
                            view.moveMapToLocation(response.getLatitude(), response.getLongitude(),
                                    false);
                        }
                    }
                });
    }

    /**
     * Reads back the JSON written by saveMapCameraPosition; returns null when nothing has been
     * saved yet.
     */
    @Nullable
    private CameraPosition getLastCameraPositionFromPrefs() {
        String gsonString = preferences.getString(KEY_MAP_CAMERA_POSITION, null);
        if (gsonString == null) {
            return null;
        }
        return gson.fromJson(gsonString, CameraPosition.class);
    }

    /**
     * Flattens coordinates into one comma-separated string of latitude,longitude pairs. %f prints
     * six decimals, and Locale.US keeps a dot as the decimal separator. For example, (1.5, 2.25)
     * and (3, 4) become "1.500000,2.250000,3.000000,4.000000". An empty list gives "".
     */
    private String makePolylineString(List<LatLng> polylineCoords) {
        StringBuilder builder = new StringBuilder();
        for (LatLng coord : polylineCoords) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(String.format(Locale.US,
                    "%1$f,%2$f",
                    coord.latitude,
                    coord.longitude));
        }
        return builder.toString();
    }

    /**
     * Makes two requests in a row: a place autocomplete for the query, then the details of the
     * first match. The progress bar is hidden on every path. A failure or an empty result at
     * either step falls back to the device location, and a place without coordinates leaves the
     * camera where it is.
     */
    private void searchForPlace(@NonNull String query) {
        Log.d(TAG, "searchForPlace() called with: query = [" + query + "]");

        // A single token is shared by the autocomplete request and the details request, so both
        // belong to one Places session.
        AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();
        view.setProgressBarVisibility(true);
        plugShareDataSource.searchForGooglePlace(query, 1, sessionToken,
                new ServiceCallback<List<SearchResult>>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        view.setProgressBarVisibility(false);
                        moveMapToDeviceLocation(false);
                    }

                    @Override
                    public void onSuccess(List<SearchResult> response) {
                        Log.d(TAG, "onSuccess() called with: response = [" + response + "]");

                        if (response.isEmpty()) {
                            view.setProgressBarVisibility(false);
                            moveMapToDeviceLocation(false);
                            return;
                        }

                        // Uses only the first match; the rest of the response is ignored.
                        plugShareDataSource.getGooglePlaceDetails(response.get(0).getPlaceId(),
                                sessionToken,
                                new ServiceCallback<Place>() {
                                    @Override
                                    public void onFailure(String errorMessage) {
                                        view.setProgressBarVisibility(false);
                                        moveMapToDeviceLocation(false);
                                    }

                                    @Override
                                    public void onSuccess(Place response) {
                                        Log.d(TAG, "onSuccess() called with: response = [" + response + "]");

                                        view.setProgressBarVisibility(false);
                                        LatLng searchResultLatLng = response.getLatLng();
                                        if (searchResultLatLng != null) {
                                            view.moveMapToLocation(searchResultLatLng.latitude,
                                                    searchResultLatLng.longitude,
                                                    false);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Must be called with pendingSearchResult set; start() checks this. Source type 1015 adds a
     * location marker converted with MapLocationKt.fromPSLocation, and 1016 adds a geolocation
     * marker titled with the result. Both cases animate the camera to the result, while any other
     * type only clears the pending result.
     */
    private void showSearchResult() {
        if (pendingSearchResult.getSourceType() == 1015) {
            PSLocation psLocation = pendingSearchResult.getLocation();
            view.addPSLocationToMap(PSLocationHelper.getMapMarkerIconResId(psLocation.getIconType()),
                    MapLocationKt.fromPSLocation(psLocation),
                    true);
            view.moveMapToLocation(psLocation.getLatitude(),
                    psLocation.getLongitude(),
                    true);
        } else if (pendingSearchResult.getSourceType() == 1016) {
            LatLng location = pendingSearchResult.getLatLng();
            view.addGeolocationToMap(location, pendingSearchResult.getTitle());
            view.moveMapToLocation(location.latitude, location.longitude, true);
        }
        // Cleared on every path, so a search result is shown at most once.
        pendingSearchResult = null;
    }

    /**
     * Caps photos and reviews at TRIMMED_LOCATION_LENGTH and leaves a null list untouched. For
     * example, 8 photos become the first 5, and 3 reviews stay 3.
     */
    private void trimLocation(PSLocation location) {
        if (location.getPhotos() != null) {
            int length = location.getPhotos().size() < TRIMMED_LOCATION_LENGTH ?
                    location.getPhotos().size() :
                    TRIMMED_LOCATION_LENGTH;
            location.setPhotos(location.getPhotos().subList(0, length));
        }

        if (location.getReviews() != null) {
            int length = location.getReviews().size() < TRIMMED_LOCATION_LENGTH ?
                    location.getReviews().size() :
                    TRIMMED_LOCATION_LENGTH;
            location.setReviews(location.getReviews().subList(0, length));
        }
    }

    /**
     * Checked in order: a signed-out user is sent to log in, a signed-in user without a verified
     * email sees the confirmation dialog, and only then does check-in start.
     */
    @Override
    public void checkIn(PSLocation location) {
        if (userController.getUser() == null) {
            view.startLogInToCheckIn();
        } else if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            view.startCheckIn(location);
        }
    }

    @Override
    public void checkOut(Review review) {
        plugShareDataSource.checkOut(review.getId(), new ServiceCallback<Void>() {
            @Override
            public void onFailure(String errorMessage) {
                if (view.isActive()) {
                    view.showCheckOutError();
                }
            }

            @Override
            public void onSuccess(Void response) {
                if (view.isActive()) {
                    // Checks the nearest location again, so the nearest-location view is refreshed
                    // after checking out.
                    checkForNearestLocation(lastDeviceLocation);
                    view.showCheckOutSuccess();
                }
            }
        });
    }

    @Override
    public void exitTripPlanning() {
        tripPlanning = false;
        origin = null;
        destination = null;
        view.hideTrip();
        // Trip planning stops start() from refreshing the nearest location, so it is refreshed
        // here for the last known position.
        checkForNearestLocation(lastDeviceLocation);
    }

    /**
     * Needs encodedPolyline from setTripDetails. It decodes the route and sends it as a flat
     * coordinate string (see makePolylineString) together with the caller's filter params, then
     * adds the returned locations through addPSLocationsToMap.
     */
    @Override
    public void getLocationsAlongPolyline(HashMap<String, String> params) {
        view.setProgressBarVisibility(true);
        List<LatLng> decodedPolyline = PolyUtil.decode(encodedPolyline);
        mapLocationDataSource.getLocationsAlongPolyline(makePolylineString(decodedPolyline),
                params,
                new ServiceCallback<List<MapLocation>>() {
                    @Override
                    public void onFailure(String errorMessage) {
                        if (view.isActive()) {
                            view.setProgressBarVisibility(false);
                            view.displayGetLocationsError();
                        }
                    }

                    @Override
                    public void onSuccess(List<MapLocation> response) {
                        if (view.isActive()) {
                            addPSLocationsToMap(response);
                            view.setProgressBarVisibility(false);
                        }
                    }
                });
    }

    @Override
    public int getMapType() {
        // Stored as a string with a default of "1"; Integer.parseInt throws NumberFormatException
        // if the stored value is not numeric.
        String mapType = preferences.getString("pref_map_type", "1");
        return Integer.parseInt(mapType);
    }

    @Override
    public LatLngBounds getTripBounds() {
        return polyBounds;
    }

    @Override
    public SearchResult getTripDestination() {
        return destination;
    }

    @Override
    public String getTripDistance() {
        return distance;
    }

    @Override
    public String getTripEncodedPolyline() {
        return encodedPolyline;
    }

    @Override
    public SearchResult getTripOrigin() {
        return origin;
    }

    /**
     * Only stores the result; the map shows it on the next start().
     */
    @Override
    public void handleSearchResult(SearchResult searchResult) {
        pendingSearchResult = searchResult;
    }

    @Override
    public boolean isTrafficLayerEnabled() {
        return preferences.getBoolean("show traffic", false);
    }

    @Override
    public boolean isTripPlanning() {
        return tripPlanning;
    }

    /**
     * Stores the given coordinate, then refreshNearestLocation asks the repository again and
     * replaces it with the repository's last location on success.
     */
    @Override
    public void locationUpdated(GeoJsonCoordinate coordinate) {
        Log.d(TAG, "locationUpdated: ");

        lastDeviceLocation = new Location("plugshare");
        lastDeviceLocation.setLatitude(coordinate.getLatitude());
        lastDeviceLocation.setLongitude(coordinate.getLongitude());
        refreshNearestLocation();
    }

    /**
     * Falls back to defaultDeviceLocation, set through setDefaultDeviceLocation, when the
     * repository fails. A null coordinate on success leaves the camera still. A real fix updates
     * lastDeviceLocation and checks the nearest location before the camera moves.
     */
    @Override
    public void moveMapToDeviceLocation(boolean animate) {
        locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onFailure(@Nullable String error) {
                view.moveMapToLocation(defaultDeviceLocation.latitude,
                        defaultDeviceLocation.longitude,
                        animate);
            }

            @Override
            public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
                if (coordinate == null) {
                    return;
                }

                lastDeviceLocation = new Location("plugshare");
                lastDeviceLocation.setLatitude(coordinate.getLatitude());
                lastDeviceLocation.setLongitude(coordinate.getLongitude());
                checkForNearestLocation(lastDeviceLocation);

                view.moveMapToLocation(coordinate.getLatitude(), coordinate.getLongitude(), animate);
            }
        });
    }

    @Override
    public void onHotelFilterClosed() {
        // Turning the temporary hotel filter off in preferences and reloading makes the map load
        // without it; start() hides the chip on its next run.
        preferences.edit().putBoolean("pref_key_hotel_filter", false).apply();
        view.reloadMap();
    }

    @Override
    public void onInfoWindowClicked(Marker marker) {
        // The marker tag holds the MapLocation set when the marker was added; a marker without a
        // tag does nothing.
        MapLocation location = (MapLocation) marker.getTag();
        if (location != null) {
            openLocation(location.getId(), location.getAccess());
        }
    }

    @Override
    public void onPwpsFilterClosed() {
        preferences.edit().putBoolean("pref_key_pwps_filter", false).apply();
        view.reloadMap();
    }

    @Override
    public void openLocation(int id, int locationAccess) {
        // Only an access value of 3 counts as not public; signed-out users must log in to open
        // such a location, and every other case opens the detail screen.
        boolean isLocationPublic = locationAccess != 3;

        if (userController.getUser() == null && !isLocationPublic) {
            view.startLogInToViewPrivateLocations();
        } else {
            view.startLocationDetail(id);
        }
    }

    @Override
    public void refreshNearestLocation() {
        // A failure is only logged, so the nearest-location view keeps its current state.
        locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onFailure(@Nullable String error) {
                Log.d(TAG, "refreshNearestLocation/onFailure() called with: errorMessage = [" + error + "]");

            }

            @Override
            public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
                if (coordinate == null) {
                    return;
                }

                lastDeviceLocation = new Location("plugshare");
                lastDeviceLocation.setLatitude(coordinate.getLatitude());
                lastDeviceLocation.setLongitude(coordinate.getLongitude());
                checkForNearestLocation(lastDeviceLocation);
            }
        });
    }

    @Override
    public void saveMapCameraPosition(CameraPosition position) {
        // Camera positions reported before the first start() are not saved, so they cannot
        // overwrite the stored position that start() restores.
        if (started) {
            String positionJson = gson.toJson(position);
            preferences.edit().putString(KEY_MAP_CAMERA_POSITION, positionJson).apply();
        }
    }

    @Override
    public void setDefaultDeviceLocation(LatLng defaultDeviceLocation) {
        this.defaultDeviceLocation = defaultDeviceLocation;
    }

    @Override
    public void setEligibleToShowInAppReview(boolean eligibleToShowInAppReview) {
        this.eligibleToShowInAppReview = eligibleToShowInAppReview;
    }

    @Override
    public void setQuery(String query) {
        Log.d(TAG, "setQuery() called with: query = [" + query + "]");
        this.query = query;
    }

    @Override
    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    @Override
    public void setStartMapAtUserLocation(boolean startAtDeviceLocation) {
        this.startMapAtUserLocation = startAtDeviceLocation;
    }

    @Override
    public void setStartingBounds(LatLngBounds bounds) {
        Log.d(TAG, "setStartingBounds() called with: bounds = [" + bounds + "]");
        startingBounds = bounds;
    }

    @Override
    public void setStartingCoordinate(double latitude, double longitude) {
        Log.d(TAG,
                "setStartingCoordinate() called with: latitude = [" + latitude + "], longitude = [" +
                        longitude + "]");
        startingCoordinate = new GeoJsonCoordinate(latitude, longitude);
    }

    @Override
    public void setStartingLocationId(int locationId) {
        Log.d(TAG, "setStartingLocationId() called with: locationId = [" + locationId + "]");
        startingLocationId = locationId;
    }

    @Override
    public void setTripDetails(SearchResult origin, SearchResult destination,
            String encodedPolyline, LatLngBounds polyBounds, String distance) {
        this.origin = origin;
        this.destination = destination;
        this.encodedPolyline = encodedPolyline;
        this.polyBounds = polyBounds;
        this.distance = distance;
    }

    @Override
    public void setTripPlanning(boolean tripPlanning) {
        this.tripPlanning = tripPlanning;
    }

    @Override
    public void showLocationsAsList() {
        // Builds one list item per marker in mapMarkers, with distance 0 when the device location
        // or the marker's location is unknown. The list is sorted nearest first only when the
        // device location is known; otherwise it keeps marker order.
        List<MapListItem> locations = new ArrayList<>();
        LatLng userLatLng = null;
        if (lastDeviceLocation != null) {
            userLatLng = new LatLng(lastDeviceLocation.getLatitude(),
                    lastDeviceLocation.getLongitude());
        }
        for (int i = 0; i < mapMarkers.size(); i++) {
            Marker marker = mapMarkers.valueAt(i);
            MapLocation location = (MapLocation)marker.getTag();
            double distanceToLocation = 0;
            if (userLatLng != null && location != null) {
                distanceToLocation = SphericalUtil.computeDistanceBetween(userLatLng,
                        new LatLng(location.getLatitude(), location.getLongitude()));
            }
            locations.add(new MapListItem(location, distanceToLocation));
        }
        if (lastDeviceLocation != null) {
            Collections.sort(locations,
                    (o1, o2) -> Double.compare(o1.getDistanceToUser(), o2.getDistanceToUser()));
        }
        // A raw List holds both MapListItem and AdListItem entries. With ads on, the ad goes at
        // index 4 when there are more than four items, or last otherwise. For example, 10 items
        // put the ad fifth of 11, and 3 items put it fourth of 4.
        List adLocations = new ArrayList<>(locations);
        if (showAds) {
            if (adLocations.size() > 4) {
                adLocations.add(4, new AdListItem());
            } else {
                adLocations.add(new AdListItem());
            }
        }
        view.showListView(adLocations, showAds);
    }

    /**
     * Picks one camera target in priority order: pending search result, starting bounds, starting
     * location id, starting coordinate, place query, then the saved or device position. Each
     * one-shot value is cleared once used, so a later start() without new values falls through to
     * the saved position.
     */
    @Override
    public void start() {
        super.start();
        started = true;

        if (pendingSearchResult != null) {
            showSearchResult();
        } else if (startingBounds != null) {
            view.moveMapToBounds(startingBounds);
            startingBounds = null;
        } else if (startingLocationId > 0) {
            displayLocationById(startingLocationId);
            startingLocationId = -1;
        } else if (startingCoordinate != null) {
            view.moveMapToLocation(startingCoordinate.getLatitude(),
                    startingCoordinate.getLongitude(),
                    false);
            startingCoordinate = null;
        } else if (query != null) {
            searchForPlace(query);
            query = null;
        } else {
            CameraPosition lastPosition = getLastCameraPositionFromPrefs();
            // Uses the device location when nothing is saved or when startMapAtUserLocation asks
            // for it; the flag is then cleared, so it applies to one start only.
            if (lastPosition == null || startMapAtUserLocation) {
                moveMapToDeviceLocation(false);
                startMapAtUserLocation = false;
            } else {
                view.moveMapToCameraPosition(lastPosition, false);
            }
        }

        // The refresh flag is cleared right after reloading, so a flag set elsewhere causes
        // exactly one reload.
        if (preferences.getBoolean("pref_map_needs_refresh", false)) {
            view.reloadMap();
            preferences.edit().putBoolean("pref_map_needs_refresh", false).apply();
        }

        // Shows the stored trip when planning is on; otherwise it refreshes the nearest location
        // and shows the in-app review prompt at most once per time eligibility is set.
        if (tripPlanning) {
            view.showTrip(origin.getTitle(), destination.getTitle(), distance, encodedPolyline, polyBounds);
        } else {
            refreshNearestLocation();
            if (eligibleToShowInAppReview) {
                view.showInAppReview();
                eligibleToShowInAppReview = false;
            }
        }

        // The chip visibility follows the stored flags that onHotelFilterClosed and
        // onPwpsFilterClosed turn off.
        boolean hotelFilterEnabled = preferences.getBoolean("pref_key_hotel_filter",
                false);
        view.setTempHotelFilterChipVisible(hotelFilterEnabled);

        boolean pwpsFilterEnabled = preferences.getBoolean("pref_key_pwps_filter",
                false);
        view.setTempPwpsFilterChipVisible(pwpsFilterEnabled);
    }

    @Override
    public void startPwps(PSLocation location) {
        // Only email verification is checked here, not whether a user is signed in.
        if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else {
            view.startPwps(location);
        }
    }

    @Override
    public void startTripPlanning() {
        // While planning, this reopens the planner with the current origin and destination.
        // Otherwise a signed-out user must log in first, and a signed-in user turns planning on
        // and opens the planner at lastDeviceLocation, which is null if no location has been
        // obtained yet.
        if (tripPlanning) {
            view.startTripPlanner(origin, destination);
        } else if (userController.getUser() == null) {
            view.startLogInForTripPlanner();
        } else {
            tripPlanning = true;
            view.startTripPlanner(lastDeviceLocation);
        }
    }
}
