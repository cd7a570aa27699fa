/*
 * Shows the waypoints of one trip on a car map-and-list template and opens a detail screen when a
 * row is tapped. The constructor builds a TripLegsListViewModel for the signed-in user's id and
 * the trip id. onResume subscribes to its waypoint list and toast message, starts a load and
 * registers a local broadcast receiver for location updates, and onPause undoes each of these, so
 * data and location changes reach the screen only while it is resumed. Each waypoint update calls
 * invalidate, which makes the host call onGetTemplate to turn the current list into rows. The
 * receiver writes the current location both here, for row distances, and into the view model, for
 * sorting.
 */
package com.quaderix.plugshare.core.car.trips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PermissionsHelper;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.brarator.plugshare.data.model.trips.TripOverview;
import com.brarator.plugshare.data.model.trips.TripWaypoint;
import com.quaderix.plugshare.core.car.AndroidAutoUtils;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.locationdetail.LocationDetailScreen;

import java.util.List;

/**
 * Android Auto screen to display the user's trip legs for a given trip.
 * This screen displays a scrolling list of the user's trip details with the UI updates
 * being driven by the {@link TripLegsListViewModel} class
 */

public class TripLegsListScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Handles local broadcasts with the action location_update. An intent without a coordinate
     * extra is ignored, so the last known location stays in use.
     */
    private class LocationUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            GeoJsonCoordinate coordinate = intent.getParcelableExtra("coordinate");
            if (coordinate != null) {
                viewModel.onCurrentLocationUpdated(coordinate);
                // Updating this field does not invalidate the screen, so row distances change only
                // the next time the template is built.
                currentLocation = coordinate;
            }
        }
    }

    private final LocationUpdateReceiver locationUpdateReceiver;
    private final TripOverview tripOverview;
    private final TripLegsListViewModel viewModel;
    /**
     * Not final because the receiver replaces it. Null means no location is known, which makes
     * every row distance 0.
     */
    private GeoJsonCoordinate currentLocation;


    private TripLegsListScreen(CarContext carContext, TripOverview tripOverview, GeoJsonCoordinate currentLocation) {
        super(carContext);

        getLifecycle().addObserver(this);

        this.tripOverview = tripOverview;
        this.currentLocation = currentLocation;
        locationUpdateReceiver = new LocationUpdateReceiver();

        // With no signed-in user the id falls back to 0, and that value is passed on to the trip
        // request unchanged.
        int userId = BaseApplication.cognitoUserController.getUser() == null ? 0 : BaseApplication.cognitoUserController.getUser().getId();
        viewModel = new TripLegsListViewModel(userId,
                tripOverview.getId(),
                currentLocation,
                BaseApplication.plugShareRepository);
    }

    public static TripLegsListScreen create(CarContext carContext, TripOverview tripOverview, GeoJsonCoordinate currentLocation) {
        return new TripLegsListScreen(carContext, tripOverview, currentLocation);
    }

    /**
     * Returns the distance in whole meters from the current location, truncating the fraction, so
     * 1234.9 m becomes 1234. With no current location it returns 0.
     */
    private int distanceToLocation(Location location) {
        if (currentLocation == null) {
            return 0;
        }

        float[] results = new float[1];
        Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), location.getLatitude(), location.getLongitude(), results);
        return (int) results[0];
    }

    /**
     * Builds one row with a map marker for a waypoint. The title is the location name, or the
     * address when the waypoint has no location. The text carries a distance plus, for locations,
     * an availability summary.
     */
    private Row makeRowForWaypoint(TripWaypoint tripWaypoint) {
        String title;
        SpannableString spannableText;

        CarLocation carLocation = CarLocation.create(tripWaypoint.getLatLngForMap().latitude, tripWaypoint.getLatLngForMap().longitude);
        Location location = new Location("PlugShare");
        location.setLatitude(tripWaypoint.getLatLngForMap().latitude);
        location.setLongitude(tripWaypoint.getLatLngForMap().longitude);

        int distance = distanceToLocation(location);
        boolean useMetricDistanceUnits = UnitsHelper.useMetricDistanceUnits(getCarContext(), PreferenceManager.getDefaultSharedPreferences(getCarContext()));
        // Converts meters to the user's preferred unit. For example, 2500 m becomes 2.5 km when
        // metric units are on; otherwise UnitsHelper converts the meters to miles.
        double displayDistance = useMetricDistanceUnits ? (float) distance / 1000.0f : UnitsHelper.metersToMiles((float) distance);

        DistanceSpan distanceSpan = DistanceSpan.create(Distance.create(displayDistance,
                useMetricDistanceUnits ? Distance.UNIT_KILOMETERS : Distance.UNIT_MILES));

        PlaceMarker.Builder placeMarkerBuilder = new PlaceMarker.Builder();

        if (tripWaypoint.getLocation() == null) {
            // geographic location
            title = tripWaypoint.getAddress();
            // The placeholder needs at least one character because the distance span is attached
            // to the first character below.
            spannableText = new SpannableString("  ");
            placeMarkerBuilder.setColor(CarColor.DEFAULT);
        } else {
            // location
            PSLocation psLocation = tripWaypoint.getLocation();
            title = psLocation.getName();

            CharSequence csSpanned = AndroidAutoUtils.makeAvailabilityString(getCarContext(), psLocation);
            if (csSpanned != null) {
                // The text starts with spaces so the span on index 0 replaces a space, which
                // leaves the bullet and the availability text after the distance.
                spannableText = new SpannableString("   " + '\u2022' + " " + csSpanned);
            }
            else {
                spannableText = new SpannableString("  ");
            }

            placeMarkerBuilder.setColor(AndroidAutoUtils.getMarkerColorForLocation(psLocation.getIconType()));
        }

        // Spans the single character at index 0, which the host renders as the formatted distance.
        spannableText.setSpan(distanceSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return new Row.Builder()
                .setTitle(title)
                .addText(spannableText)
                .setMetadata(new Metadata.Builder()
                        .setPlace(new Place.Builder(carLocation).setMarker(placeMarkerBuilder.build()).build()).build())
                .setOnClickListener(() -> {
                    // The click target uses the same test as the title: waypoints without a
                    // location open the address screen, and the rest open the location's detail
                    // screen.
                    if (tripWaypoint.getLocation() == null) {
                        showGeographicLocation(tripWaypoint.getAddress(), tripWaypoint.getCoordinate());
                    }
                    else {
                        showLocationDetailScreen(tripWaypoint.getLocation());
                    }
                })
                .build();
    }

    private void showGeographicLocation(String address, GeoJsonCoordinate coordinate) {
        getScreenManager().push(GeoLocationDetailScreen.create(getCarContext(), address, coordinate.getLatitude(), coordinate.getLongitude()));
    }

    private void showLocationDetailScreen(PSLocation row) {
        getScreenManager().push(LocationDetailScreen.create(getCarContext(), row.getId(), row.getName()));
    }

    private void showToastMessage(@StringRes int stringResId) {
        CarToast.makeText(getCarContext(), stringResId, CarToast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        PlaceListMapTemplate.Builder builder = new PlaceListMapTemplate.Builder();

        List<TripWaypoint> legs = viewModel.getTripWaypoints().getValue();
        // A null value means no load has finished yet, so the template shows a loading state
        // instead of a list.
        if (legs == null) {
            builder.setLoading(true);
        } else {
            ItemList.Builder listBuilder = new ItemList.Builder();

            if (legs.size() > 0) {
                // At most the first six waypoints of the sorted list become rows, so with nine
                // waypoints indices 0 to 5 are shown.
                for (int i = 0; i < 6 && i < legs.size(); i++) {
                    listBuilder.addItem(makeRowForWaypoint(legs.get(i)));
                }
            } else {
                // An empty list, which is what is returned when the trip has no waypoints with a
                // location, shows the empty-trip message.
                listBuilder.setNoItemsMessage(getCarContext().getString(R.string.error_empty_trip));
            }
            builder.setItemList(listBuilder.build());
        }

        // The map shows the user's position only when the app has location permission.
        return builder
                .setTitle(tripOverview.getName())
                .setHeaderAction(Action.BACK)
                .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(getCarContext()))
                .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Removing the observers, and unregistering the receiver below, keeps updates from
        // reaching the screen while it is paused. onResume adds them again.
        viewModel.getTripWaypoints().removeObservers(this);
        viewModel.getToastMessage().removeObservers(this);
        LocalBroadcastManager.getInstance(getCarContext()).unregisterReceiver(locationUpdateReceiver);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        // Because observers are added on every resume and removed on pause, each resume starts
        // with a single subscription. start then issues a fresh trip request.
        viewModel.getTripWaypoints().observe(this, arrivals -> invalidate());
        viewModel.getToastMessage().observe(this, this::showToastMessage);
        viewModel.start();

        // The receiver is registered after the load starts, so a location that arrives during the
        // request still affects the sort order when the response comes back.
        LocalBroadcastManager.getInstance(getCarContext()).registerReceiver(locationUpdateReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }
}
