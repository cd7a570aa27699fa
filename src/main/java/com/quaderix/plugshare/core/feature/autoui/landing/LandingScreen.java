/*
 * Builds the root car screen: a map-anchored place list with rows for nearby, an optional beta
 * nearby-best, bookmarks, trips and settings, plus a search action in the action strip. Each click
 * handler logs its name and pushes the next screen. A handler routes to a sign-in or permission
 * screen when the user is signed out or lacks location permission. The current location starts
 * from the factory argument and is replaced by location_update local broadcasts, received between
 * onStart and onStop. Each broadcast invalidates the screen so onGetTemplate rebuilds the map
 * anchor.
 */
package com.quaderix.plugshare.core.feature.autoui.landing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import com.quaderix.plugshare.core.app.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.PermissionsHelper;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.bookmarks.BookmarksListMapScreen;
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository;
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.feature.autoui.nearby.NearbyLocationListMapScreen;
import com.quaderix.plugshare.core.feature.autoui.permissions.PermissionRequestScreen;
import com.quaderix.plugshare.core.feature.autoui.search.SearchScreen;
import com.quaderix.plugshare.core.feature.autoui.settings.SettingsScreen;
import com.quaderix.plugshare.core.feature.autoui.trips.TripListScreen;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class LandingScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * Fixed at construction; when true, onGetTemplate adds a second nearby row that opens the
     * nearby list with bestRoutes set to true.
     */
    private final boolean enableBetaFeatures;
    /**
     * Koin lazy injection: the controller is looked up on the first getValue call, which happens
     * only in the bookmarks and trips handlers.
     */
    private final Lazy<CognitoUserController> cognitoUserController = KoinJavaComponent.inject(CognitoUserController.class);
    /**
     * Read only when a signed-out user opens bookmarks or trips, to choose between the device auth
     * flow and the login screen.
     */
    private final Lazy<CarConnectionRepository> carConnectionRepository = KoinJavaComponent.inject(CarConnectionRepository.class);
    /**
     * Null until a location is supplied. It is written by the broadcast receiver and read by
     * onGetTemplate and the click handlers, which pass it on to the nearby, bookmarks, search and
     * trips screens.
     */
    private GeoJsonCoordinate currentLocation;

    private final static String TAG = "LandingScreen";
    /**
     * Map anchor used whenever currentLocation is null.
     */
    private final static LatLng LOS_ANGELES = new LatLng(34.052235, -118.243683);

    @NonNull
    public static LandingScreen create(@NonNull CarContext carContext,
                                       GeoJsonCoordinate currentLocation,
                                       boolean enableBetaFeatures) {

        return new LandingScreen(carContext, currentLocation, enableBetaFeatures);

    }

    private LandingScreen(@NonNull CarContext carContext,
                          GeoJsonCoordinate currentLocation,
                          boolean enableBetaFeatures) {
        super(carContext);
        this.currentLocation = currentLocation;
        this.enableBetaFeatures = enableBetaFeatures;

        getLifecycle().addObserver(this);
    }

    /**
     * Reads the app's label from the package manager; onGetTemplate uses it as the template title.
     */
    private String getAppName() {
        return getCarContext().getApplicationInfo()
                .loadLabel(getCarContext().getPackageManager()).toString();
    }

    /**
     * Holds a single search action with a white-tinted search icon, placed in the map template's
     * action strip.
     */
    private ActionStrip makeActionStrip() {
        return new ActionStrip.Builder()
                .addAction(new Action.Builder()
                        .setTitle(getCarContext().getString(com.quaderix.plugshare.core.feature.autoui.R.string.search))
                        .setOnClickListener(this::onSearchClicked)
                        .setIcon(new CarIcon.Builder(
                                IconCompat.createWithResource(getCarContext(), R.drawable.ic_baseline_search)
                                        .setTint(Color.WHITE))
                                .build())
                        .build())
                .build();
    }

    private void onBookmarksClicked() {
        Monitoring.log("onBookmarksClicked");

        // A non-null user counts as signed in. Otherwise AAOS connections get the device auth
        // flow, and every other type gets LogInScreen. If the connection LiveData has no value
        // yet, getValue returns null, the AAOS check fails, and LogInScreen is pushed.
        if (cognitoUserController.getValue().getUser() != null) {
            getScreenManager().push(new BookmarksListMapScreen(getCarContext(), currentLocation));
        } else {
            if (carConnectionRepository.getValue().getCarConnectionType().getValue() == CarConnectionType.AAOS) {
                getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
            } else {
                getScreenManager().push(LogInScreen.create(getCarContext()));
            }
        }
    }

    private void onNearbyClicked(boolean bestRoutes) {
        Monitoring.log("onNearbyClicked");

        // Without location permission, the permission request screen is pushed in place of the
        // nearby list, and the bestRoutes choice is not passed along.
        if (PermissionsHelper.hasLocationPermission(getCarContext())) {
            getScreenManager().push(new NearbyLocationListMapScreen(getCarContext(), currentLocation, bestRoutes));
        } else {
            getScreenManager().push(PermissionRequestScreen.create(getCarContext()));
        }
    }

    private void onSearchClicked() {
        Monitoring.log("onSearchClicked");

        getScreenManager().push(SearchScreen.create(getCarContext(), currentLocation));
    }

    private void onSettingsClicked() {
        Monitoring.log("onSettingsClicked");

        getScreenManager().push(SettingsScreen.create(getCarContext()));
    }

    private void onTripsClicked() {
        Monitoring.log("onTripsClicked");

        // Uses the same sign-in gate as onBookmarksClicked: signed-in users reach the trip list,
        // signed-out AAOS users get device auth, and all others get LogInScreen.
        if (cognitoUserController.getValue().getUser() != null) {
            getScreenManager().push(TripListScreen.create(getCarContext(), currentLocation));
        } else {
            if (carConnectionRepository.getValue().getCarConnectionType().getValue() == CarConnectionType.AAOS) {
                getScreenManager().push(new DeviceAuthFlowScreen(getCarContext()));
            } else {
                getScreenManager().push(LogInScreen.create(getCarContext()));
            }
        }
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        Log.d(TAG, "onGetTemplate: ");

        // Rows are added in display order: nearby, nearby best when beta features are on,
        // bookmarks, trips, settings. Each row is marked browsable, and each click pushes another
        // screen.
        ItemList.Builder itemList = new ItemList.Builder();
        itemList.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(com.quaderix.plugshare.core.feature.autoui.R.string.nearby))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                        R.drawable.ic_baseline_near_me_24)).build())
                .setOnClickListener(() -> onNearbyClicked(false))
                .setBrowsable(true)
                .build());

        // With beta features on, the list has five rows; otherwise it has four.
        if (enableBetaFeatures) {
            itemList.addItem(new Row.Builder()
                    .setTitle(getCarContext().getString(com.quaderix.plugshare.core.feature.autoui.R.string.title_nearby_best))
                    .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                            R.drawable.ic_baseline_near_me_24)).build())
                    .setOnClickListener(() -> onNearbyClicked(true))
                    .setBrowsable(true)
                    .build());
        }

        itemList.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(com.quaderix.plugshare.core.feature.autoui.R.string.title_bookmarks))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                        R.drawable.ic_baseline_bookmark_border_24)).build())
                .setOnClickListener(this::onBookmarksClicked)
                .setBrowsable(true)
                .build());
        itemList.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(com.quaderix.plugshare.core.feature.autoui.R.string.title_trips))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                        R.drawable.ic_baseline_drive_eta_24)).build())
                .setOnClickListener(this::onTripsClicked)
                .setBrowsable(true)
                .build());
        itemList.addItem(new Row.Builder()
                .setTitle(getCarContext().getString(com.quaderix.plugshare.core.feature.autoui.R.string.item_settings))
                .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                        R.drawable.ic_baseline_settings_24)).build())
                .setOnClickListener(this::onSettingsClicked)
                .setBrowsable(true)
                .build());

        final Place anchorPlace;
        // The anchor follows the latest known location. For example, after a broadcast delivers a
        // new coordinate, invalidate makes the host call this method again and the anchor moves to
        // that point. While no location is known, LOS_ANGELES is used.
        if (currentLocation != null) {
            anchorPlace = new Place.Builder(CarLocation.create(currentLocation.getLatitude(), currentLocation.getLongitude())).build();
        } else {
            anchorPlace = new Place.Builder(CarLocation.create(LOS_ANGELES.latitude, LOS_ANGELES.longitude)).build();
        }

        // Current-location display on the map is enabled only when location permission is granted,
        // and the check runs again on each rebuild.
        PlaceListMapTemplate.Builder template = new PlaceListMapTemplate.Builder()
                .setHeaderAction(Action.APP_ICON)
                .setItemList(itemList.build())
                .setActionStrip(makeActionStrip())
                .setTitle(getAppName())
                .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(getCarContext()))
                .setAnchor(anchorPlace);

        return template.build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Map<String, String> properties = new HashMap<>();
        // LandingScreen.this.getClass gives the runtime class of the screen, so the reported name
        // is that class's simple name.
        properties.put("screen_name", LandingScreen.this.getClass().getSimpleName());
        Monitoring.track(new AndroidAutoScreenView(properties));
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // The receiver is registered here and removed in onStop, so location updates arrive only
        // while the screen is started.
        DefaultLifecycleObserver.super.onStart(owner);

        // Only local broadcasts with the action location_update, sent inside this app's process,
        // reach the receiver.
        LocalBroadcastManager.getInstance(getCarContext()).registerReceiver(locationUpdateReceiver, new IntentFilter("location_update"));
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Unregisters the same receiver instance that onStart registered.
        LocalBroadcastManager.getInstance(getCarContext()).unregisterReceiver(locationUpdateReceiver);
    }

    /**
     * Field initializers run before the constructor body registers the lifecycle observer, so the
     * receiver exists before any onStart.
     */
    private final LocationUpdateReceiver locationUpdateReceiver = new LocationUpdateReceiver();
    private class LocationUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects a Parcelable GeoJsonCoordinate under the coordinate extra; an intent without
            // it is ignored and the screen keeps its previous location.
            GeoJsonCoordinate coordinate = intent.getParcelableExtra("coordinate");
            if (coordinate != null) {
                Log.v(TAG, "LocationUpdateReceiver/onReceive: location = " + coordinate);

                currentLocation = coordinate;
                // invalidate asks the host to call onGetTemplate again, which re-anchors the map
                // on the new coordinate.
                invalidate();
            }
        }
    }
}
