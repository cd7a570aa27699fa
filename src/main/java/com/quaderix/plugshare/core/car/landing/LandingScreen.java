/*
 * Builds the root car-app screen, a map-with-list template whose rows open nearby, optional
 * best-nearby, bookmarks, trips and settings screens, with search in the action strip. A
 * coordinate passed to create is kept in currentLocation and replaced by coordinates that arrive
 * over a local broadcast while the receiver is registered. That coordinate goes to each pushed
 * screen that takes a location. Bookmarks and trips first check for a signed-in user and nearby
 * first checks location permission, pushing a sign-in or permission screen when the check fails.
 * Lifecycle callbacks arrive through the observer registered in the constructor.
 */
package com.quaderix.plugshare.core.car.landing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Place;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PermissionsHelper;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.car.R;
import com.quaderix.plugshare.core.car.bookmarks.BookmarksListMapScreen;
import com.quaderix.plugshare.core.car.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.car.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.car.nearby.NearbyLocationListMapScreen;
import com.quaderix.plugshare.core.car.permissions.PermissionRequestScreen;
import com.quaderix.plugshare.core.car.search.SearchScreen;
import com.quaderix.plugshare.core.car.settings.SettingsScreen;
import com.quaderix.plugshare.core.car.trips.TripListScreen;

public class LandingScreen extends Screen implements DefaultLifecycleObserver {
    private static final String TAG = "LandingScreen";

    // Map anchor used when no current location is known
    private static final LatLng LOS_ANGELES = new LatLng(34.052235, -118.243683);

    /**
     * Null until a coordinate is passed in or received, and null makes the map anchor fall back to
     * the default point. Only non-null broadcast values overwrite it.
     */
    private GeoJsonCoordinate currentLocation;
    /**
     * When true, onGetTemplate adds a second nearby row that calls onNearbyClicked(true).
     */
    private final boolean enableBetaFeatures;
    /**
     * A single receiver instance for the screen's life, so the object registered in onResume is
     * the same one unregistered in onStop.
     */
    private final LocationUpdateReceiver locationUpdateReceiver = new LocationUpdateReceiver();

    private LandingScreen(@NonNull CarContext context,
                          GeoJsonCoordinate currentLocation,
                          boolean enableBetaFeatures) {
        super(context);
        this.currentLocation = currentLocation;
        this.enableBetaFeatures = enableBetaFeatures;
        // Registers this screen for its own lifecycle events; without it onResume and onStop would
        // never register or unregister the location receiver.
        getLifecycle().addObserver(this);
    }

    public static LandingScreen create(@NonNull CarContext context,
                                       GeoJsonCoordinate currentLocation,
                                       boolean enableBetaFeatures) {
        return new LandingScreen(context, currentLocation, enableBetaFeatures);
    }

    /**
     * Reads the label from the application info through the package manager and uses it as the
     * template title.
     */
    private String getAppName() {
        ApplicationInfo applicationInfo = getCarContext().getApplicationInfo();
        return applicationInfo.loadLabel(getCarContext().getPackageManager()).toString();
    }

    /**
     * The strip holds one search action whose icon is tinted white.
     */
    private ActionStrip makeActionStrip() {
        return new ActionStrip.Builder()
                .addAction(new Action.Builder()
                        .setTitle(getCarContext().getString(R.string.search))
                        .setOnClickListener(this::onSearchClicked)
                        .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_search).setTint(Color.WHITE)).build())
                        .build())
                .build();
    }

    /**
     * A non-null user from the user controller opens bookmarks at the current location. Otherwise
     * a sign-in screen is pushed instead.
     */
    private void onBookmarksClicked() {
        BaseApplication.firebaseCrashlytics.log("onBookmarksClicked");
        if (BaseApplication.cognitoUserController.getUser() != null) {
            getScreenManager().push(new BookmarksListMapScreen(getCarContext(), currentLocation));
        } else {
            // When aaosCarConnection is set, sign-in goes through the device auth flow screen;
            // otherwise the log-in screen is used.
            if (BaseApplication.aaosCarConnection){
                getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
            } else {
                getScreenManager().push(LogInScreen.create(getCarContext()));
            }
        }
    }

    /**
     * filterToBest comes from the row that was tapped: false for the plain nearby row and true for
     * the beta row.
     */
    private void onNearbyClicked(boolean filterToBest) {
        BaseApplication.firebaseCrashlytics.log("onNearbyClicked");
        // Permission is checked at click time, so it is rechecked each time the row is tapped.
        if (PermissionsHelper.hasLocationPermission(getCarContext())) {
            getScreenManager().push(new NearbyLocationListMapScreen(getCarContext(), currentLocation, filterToBest));
        } else {
            getScreenManager().push(PermissionRequestScreen.create(getCarContext()));
        }
    }

    private void onSearchClicked() {
        BaseApplication.firebaseCrashlytics.log("onSearchClicked");
        // Search needs no sign-in or permission check and receives the shared repository along
        // with the current location, which may be null.
        getScreenManager().push(SearchScreen.create(getCarContext(), BaseApplication.plugShareRepository, currentLocation));
    }

    private void onSettingsClicked() {
        BaseApplication.firebaseCrashlytics.log("onSettingsClicked");
        getScreenManager().push(SettingsScreen.create(getCarContext()));
    }

    /**
     * Uses the same sign-in gating as onBookmarksClicked, including the aaosCarConnection choice
     * between the two sign-in screens.
     */
    private void onTripsClicked() {
        BaseApplication.firebaseCrashlytics.log("onTripsClicked");
        if (BaseApplication.cognitoUserController.getUser() != null) {
            getScreenManager().push(TripListScreen.create(getCarContext(), currentLocation));
        } else {
            if (BaseApplication.aaosCarConnection){
                getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
            } else {
                getScreenManager().push(LogInScreen.create(getCarContext()));
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Log.d(TAG, "onGetTemplate: ");

        // Rows are added in display order: nearby, best-nearby when beta features are on,
        // bookmarks, trips and settings.
        ItemList.Builder itemListBuilder = new ItemList.Builder();
        itemListBuilder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.nearby))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_near_me_24)).build())
                .setOnClickListener(() -> onNearbyClicked(false))
                .setBrowsable(true)
                .build());
        // With beta features off the list has four rows; with them on it has five.
        if (enableBetaFeatures) {
            itemListBuilder.addItem(new Row.Builder()
                    .setTitle(getCarContext().getString(R.string.title_nearby_best))
                    .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_near_me_24)).build())
                    .setOnClickListener(() -> onNearbyClicked(true))
                    .setBrowsable(true)
                    .build());
        }
        itemListBuilder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.title_bookmarks))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_bookmark_border_24)).build())
                .setOnClickListener(this::onBookmarksClicked)
                .setBrowsable(true)
                .build());
        itemListBuilder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.title_trips))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_drive_eta_24)).build())
                .setOnClickListener(this::onTripsClicked)
                .setBrowsable(true)
                .build());
        itemListBuilder.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(R.string.item_settings))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_settings_24)).build())
                .setOnClickListener(this::onSettingsClicked)
                .setBrowsable(true)
                .build());

        // The map centres on the current coordinate when one is known and otherwise on the fixed
        // default point.
        Place anchor;
        if (currentLocation != null) {
            // The latitude and longitude getters of the stored coordinate are copied into a car
            // location.
            anchor = new Place.Builder(CarLocation.create(currentLocation.getLatitude(), currentLocation.getLongitude())).build();
        } else {
            anchor = new Place.Builder(CarLocation.create(LOS_ANGELES.latitude, LOS_ANGELES.longitude)).build();
        }

        // setCurrentLocationEnabled follows the permission check made while the template is built,
        // so a permission granted later takes effect only on a later build.
        return new PlaceListMapTemplate.Builder()
                .setHeaderAction(Action.APP_ICON)
                .setItemList(itemListBuilder.build())
                .setActionStrip(makeActionStrip())
                .setTitle(getAppName())
                .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(getCarContext()))
                .setAnchor(anchor)
                .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Each resume logs a screen-view event named "LandingScreen", as the error screen does for
        // itself.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);

        // The receiver listens only for "location_update" broadcasts sent through the local
        // broadcast manager, not system-wide broadcasts.
        LocalBroadcastManager.getInstance(getCarContext()).registerReceiver(locationUpdateReceiver,
                new IntentFilter("location_update"));
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Unregistering here stops location updates from changing currentLocation while the screen
        // is stopped.
        LocalBroadcastManager.getInstance(getCarContext()).unregisterReceiver(locationUpdateReceiver);
    }

    /**
     * This is an inner class so it can write the enclosing screen's currentLocation field
     * directly.
     */
    private class LocationUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The coordinate is expected as a parcelable extra under the key "coordinate". A
            // missing extra gives null.
            GeoJsonCoordinate location = intent.getParcelableExtra("coordinate");
            if (location != null) {
                Log.v(TAG, "LocationUpdateReceiver/onReceive: location = " + location);
                // The field is replaced without rebuilding the template, so the new value is used
                // by the next onGetTemplate call and by screens pushed after this.
                currentLocation = location;
            }
        }
    }
}
