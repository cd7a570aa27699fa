/*
 * Lists the stops of one trip on a car map-and-list template and opens a detail screen for a
 * tapped stop. The screen owns a TripLegsListViewModel that loads the trip. In onResume it
 * observes the waypoint and toast LiveData, starts the load and registers a local broadcast
 * receiver for location updates; onPause undoes all three registrations. Each waypoint update
 * invalidates the screen, so onGetTemplate rebuilds its rows from the view model's current list.
 * The current location is shared state: the receiver writes it both here, for row distances, and
 * into the view model, for the order of the list.
 */
package com.brarator.plugshare.common.auto.trips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.car.app.CarContext;
import androidx.car.app.CarToast;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Metadata;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.PlaceMarker;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.AndroidAutoUtils;
import com.brarator.plugshare.common.auto.locationdetail.LocationDetailScreen;
import com.brarator.plugshare.common.location.LocationProvider;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.trips.TripOverview;
import com.brarator.plugshare.data.model.trips.TripWaypoint;

import java.util.List;

public class TripLegsListScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Supplies only the title; the waypoints come from the view model, which loads the trip by
     * this overview's id.
     */
    private final TripOverview tripOverview;
    private final TripLegsListViewModel viewModel;

    /**
     * May be null when the caller had no fix; distanceToLocation then reports 0 for every row
     * until a broadcast brings a coordinate.
     */
    private GeoJsonCoordinate currentLocation;
    private final LocationUpdateReceiver locationUpdateReceiver;

    /**
     * Expects a GeoJsonCoordinate parcelable under the "coordinate" extra and ignores broadcasts
     * without one. It does not invalidate, so new distances appear the next time onGetTemplate
     * runs, e.g. after the next waypoint update.
     */
    private class LocationUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            GeoJsonCoordinate coordinate = intent.getParcelableExtra("coordinate");
            if (coordinate != null) {
                viewModel.onCurrentLocationUpdated(coordinate);
                currentLocation = coordinate;
            }
        }
    }

    private TripLegsListScreen(CarContext carContext, TripOverview tripOverview, GeoJsonCoordinate currentLocation) {
        super(carContext);

        getLifecycle().addObserver(this);
        this.tripOverview = tripOverview;
        this.currentLocation = currentLocation;
        locationUpdateReceiver = new LocationUpdateReceiver();
        // With no signed-in user the id stays 0 and is passed to the view model as is.
        int userId = 0;
        if (BaseApplication.cognitoUserController.getUser() != null) {
            userId = BaseApplication.cognitoUserController.getUser().getId();
        }
        // The view model starts from the same location, so its first ordering and the first
        // distances on screen are based on the same point.
        this.viewModel = new TripLegsListViewModel(userId,
                tripOverview.getId(), currentLocation,
                BaseApplication.plugShareRepository);
    }

    public static TripLegsListScreen create(
            @NonNull CarContext carContext,
            TripOverview tripOverview,
            GeoJsonCoordinate currentLocation) {
        return new TripLegsListScreen(carContext, tripOverview, currentLocation);
    }

    /**
     * Returns the straight-line distance in whole meters, truncated rather than rounded, e.g.
     * 1234.9 m gives 1234; with no current location it returns 0.
     */
    private int distanceToLocation(Location location) {
        if (currentLocation == null) return 0;

        float[] distance = new float[1];

        Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                location.getLatitude(), location.getLongitude(), distance);
        int distInt = (int) distance[0];
        return distInt;
    }

    private Row makeRowForWaypoint(TripWaypoint waypoint) {
        // The marker position and the distance both come from the waypoint's map coordinates.
        CarLocation carLocation = CarLocation.create(waypoint.getLatLngForMap().latitude, waypoint.getLatLngForMap().longitude);
        Location waypointLocation = new Location("PlugShare");
        waypointLocation.setLatitude(waypoint.getLatLngForMap().latitude);
        waypointLocation.setLongitude(waypoint.getLatLngForMap().longitude);
        int distanceFromCurrentLocation = distanceToLocation(waypointLocation);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        // show as kilometers or miles
        boolean metricDistances = UnitsHelper.useMetricDistanceUnits(getCarContext(), sharedPreferences);
        // Converts whole meters to the display unit, e.g. 2500 m with metric units becomes 2.5 km;
        // imperial goes through UnitsHelper.metersToMiles.
        float distanceValInUnits;
        if (metricDistances) {
            distanceValInUnits = distanceFromCurrentLocation / 1000.0f;
        } else {
            distanceValInUnits = UnitsHelper.metersToMiles(distanceFromCurrentLocation);
        }
        int displayUnit = metricDistances ? Distance.UNIT_KILOMETERS : Distance.UNIT_MILES ;

        DistanceSpan distanceSpan = DistanceSpan.create(Distance.create(distanceValInUnits, displayUnit));

        PlaceMarker.Builder builder =
                new PlaceMarker.Builder();
        String nameStr;
        SpannableString detailSpannable;
        // A waypoint with a location gets that location's name, an availability subtitle and a
        // marker color from its icon type.
        if (waypoint.getLocation() != null) {
            PSLocation location = waypoint.getLocation();

            nameStr = location.getName();
            CharSequence subtitle = AndroidAutoUtils.makeAvailabilityString(getCarContext(), location);
            if (subtitle != null) {

                // Create a SpannableString to use spans on the subtitle text.
                String metadataString = "   \u2022 " + subtitle;
                detailSpannable = new SpannableString(metadataString);
            } else {
                // placeholder text that only carries the distance span
                detailSpannable = new SpannableString("  ");
            }
            CarColor color = AndroidAutoUtils.getMarkerColorForLocation(location.getIconType());

            builder.setColor(color);
        } else {
            // waypoint has no location value, so it is a geolocation
            nameStr = waypoint.getAddress();
            detailSpannable = new SpannableString("  ");
            builder.setColor(CarColor.DEFAULT);
        }

        // Every branch leaves a string of at least two characters, so the range 0 to 1 is always
        // valid; in the subtitle case it covers the leading space ahead of the bullet and
        // subtitle.
        detailSpannable.setSpan(
                distanceSpan,
                0,
                1, // the distance span covers the first character
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return new Row.Builder()
                .setTitle(nameStr)
                .addText(detailSpannable)
                .setMetadata(
                        new Metadata.Builder()
                                .setPlace(
                                        new Place.Builder(carLocation)
                                                .setMarker(builder.build())
                                                .build())
                                .build())
                .setOnClickListener(
                        () -> {
                            // The tap checks the waypoint again: one without a location opens the
                            // coordinate screen with its address, one with a location opens the
                            // location detail screen by id and name.
                            if (waypoint.getLocation() == null) {
                                showGeographicLocation(waypoint.getAddress(), waypoint.getCoordinate());
                            } else {
                                showLocationDetailScreen(waypoint.getLocation());
                            }
                        })
                .build();
    }

    /**
     * Pushes a GeoLocationDetailScreen over this one; the coordinate must be non-null because its
     * latitude and longitude are read directly.
     */
    private void showGeographicLocation(String address, GeoJsonCoordinate coordinate) {
        getScreenManager().push(
                GeoLocationDetailScreen.create(
                        getCarContext(),
                        address,
                        coordinate.getLatitude(),
                        coordinate.getLongitude()));
    }

    private void showLocationDetailScreen(PSLocation location) {
        getScreenManager().push(
                LocationDetailScreen.create(
                        getCarContext(),
                        location.getId(),
                        location.getName()));
    }

    /**
     * Shows a string resource posted by the view model, e.g. the network error after a failed trip
     * load.
     */
    private void showToastMessage(@StringRes int resId) {
        CarToast.makeText(getCarContext(), resId, CarToast.LENGTH_LONG).show();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        PlaceListMapTemplate.Builder templateBuilder =
                new PlaceListMapTemplate.Builder();

        // Null means no load has finished yet, so the template shows a loading state instead of a
        // list.
        List<TripWaypoint> waypoints = viewModel.getTripWaypoints().getValue();
        if (waypoints == null) {
            templateBuilder.setLoading(true);
        } else {
            ItemList.Builder listBuilder = new ItemList.Builder();

            if (waypoints.size() > 0) {
                // Only the first six waypoints become rows; any further ones are not shown.
                for (int i = 0; i < 6 && i < waypoints.size(); i ++) {
                    listBuilder.addItem(makeRowForWaypoint(waypoints.get(i)));
                }
            } else {
                // An empty list, e.g. a trip whose stops all lacked a location and were filtered
                // out by the view model, shows the empty-trip message instead of rows.
                listBuilder.setNoItemsMessage(getCarContext().getString(R.string.error_empty_trip));

            }
            templateBuilder.setItemList(listBuilder.build());
        }

        // The current-location indicator is enabled only while location permission is granted.
        return templateBuilder.setTitle(tripOverview.getName())
                .setHeaderAction(Action.BACK)
                .setCurrentLocationEnabled(LocationProvider.hasLocationPermission(getCarContext()))
                .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

        // This undoes the waypoint and toast observer and receiver registration done in onResume,
        // so each resume registers them exactly once.
        viewModel.getTripWaypoints().removeObservers(this);
        viewModel.getToastMessage().removeObservers(this);
        LocalBroadcastManager.getInstance(getCarContext()).unregisterReceiver(locationUpdateReceiver);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        // Each posted waypoint list invalidates the screen so onGetTemplate runs again with the
        // new value.
        viewModel.getTripWaypoints().observe(this, response -> invalidate());

        viewModel.getToastMessage().observe(this, this::showToastMessage);

        // Starts a fresh trip load on every resume; the result arrives later through the observer
        // above.
        viewModel.start();

        // Updates reach this screen and the view model only between resume and pause, since
        // onPause unregisters the receiver.
        LocalBroadcastManager.getInstance(getCarContext()).registerReceiver(locationUpdateReceiver,
                new IntentFilter("location_update"));
    }
}
