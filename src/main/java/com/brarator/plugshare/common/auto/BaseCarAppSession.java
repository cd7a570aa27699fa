/*
 * Abstract car app session that picks the first screen, routes deep links in the plugshare scheme
 * to screens, and keeps unit and connector-filter preferences in step with data the car reports.
 * On creation, onColdOpen returns either a permission request screen above the landing screen or,
 * once permissions are acknowledged, a deep-linked screen above landing. Later intents pop to the
 * root and push the resolved screen. The session observes its own lifecycle: onStart starts
 * location updates, which subclasses implement, the energy-level listener and EventBus
 * registration, and onStop undoes all three. Granted-permission events start the matching updates.
 */
package com.brarator.plugshare.common.auto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.hardware.CarHardwareManager;
import androidx.car.app.hardware.common.CarValue;
import androidx.car.app.hardware.common.OnCarDataAvailableListener;
import androidx.car.app.hardware.info.CarInfo;
import androidx.car.app.hardware.info.EnergyLevel;
import androidx.car.app.hardware.info.EnergyProfile;
import androidx.car.app.hardware.info.Model;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.bookmarks.BookmarksListMapScreen;
import com.brarator.plugshare.common.auto.landing.LandingScreen;
import com.brarator.plugshare.common.auto.loginsignup.DeviceAuthFlowScreen;
import com.brarator.plugshare.common.auto.loginsignup.LogInScreen;
import com.brarator.plugshare.common.auto.nearby.NearbyLocationListMapScreen;
import com.brarator.plugshare.common.auto.permissions.PermissionRequestScreen;
import com.brarator.plugshare.common.auto.search.SearchGeoLocationListMapScreen;
import com.brarator.plugshare.common.auto.trips.TripListScreen;
import com.brarator.plugshare.common.eventbus.CarAppPermissionEvent;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.location.LocationRepository;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCarAppSession extends Session implements DefaultLifecycleObserver {
    // Debugging
    private static final String TAG = "BaseCarAppSession";

    /**
     * Taken from the application-wide repository. Its cached last location seeds the landing,
     * list, bookmark and trip screens.
     */
    protected final LocationRepository locationRepository;
    private static final String URI_SCHEME = "plugshare";
    private static final String URI_HOST_NEARBY = "nearby";
    private static final String URI_HOST_SIGN_IN = "sign-in";
    private static final String URI_HOST_OPEN_FEATURE = "open-feature";

    /**
     * Kept as a single instance in a field so that stopEnergyLevelListener removes the same object
     * that startEnergyLevelListener added.
     */
    private final OnCarDataAvailableListener<EnergyLevel> energyLevelDistanceUnitsListener;

    public BaseCarAppSession() {
        locationRepository = BaseApplication.locationRepository;
        // Runs on each energy-level update. It changes the distance-unit preference only when the
        // car's display unit was read successfully and the user has not set an override.
        energyLevelDistanceUnitsListener = element -> {
            if (element.getDistanceDisplayUnit().getStatus() == CarValue.STATUS_SUCCESS) {
                boolean didOverrideUnits =
                        BaseApplication.preferences.getBoolean(getCarContext()
                                .getString(R.string.pref_key_override_detected_distance_unit), false);
                Integer carCurrentDisplayUnit = element.getDistanceDisplayUnit().getValue();
                if (!didOverrideUnits && carCurrentDisplayUnit != null) {
                    // unit 3 switches the preference to metric
                    updateDistanceUnitPreference(carCurrentDisplayUnit.equals(3));
                }
            }
        };
        // Observing its own lifecycle is what makes onStart and onStop below run.
        getLifecycle().addObserver(this);
    }

    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        // pushes landing screen and returns the top screen
        return onColdOpen(intent);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        ScreenManager screenManager = getCarContext().getCarService(ScreenManager.class);
        Uri uri = intent.getData();
        // Intents whose URI is absent or has another scheme leave the screen stack untouched.
        if (uri != null && uri.getScheme().equals(BaseCarAppSession.URI_SCHEME)) {
            Log.d(TAG, "onNewIntent: " + uri.toString());
            BaseApplication.firebaseCrashlytics.log(TAG + "/onNewIntent(): uri - " + uri.toString());
            Screen tempTopScreen = makeTopScreenForUri(uri);
            // A null result, caused by an unknown host, no cached location, or failed sign-in or
            // feature conditions, changes nothing. Otherwise popping to the root first leaves the
            // new screen directly above the root, so going back returns there.
            if (tempTopScreen != null) {
                // goes to root
                screenManager.popToRoot();
                // push new top
                screenManager.push(tempTopScreen);
            }
        }
    }

    /**
     * Returns the top screen, and anything pushed on the ScreenManager before returning sits
     * beneath it. Deep links are honored only after the acknowledgement flag is set.
     */
    private Screen onColdOpen(Intent intent) {
        // Permission logic
        if (BaseApplication.preferences.getBoolean(AndroidAutoConstants.PREF_KEY_PERMISSIONS_ACKNOWLEDGED, false)) {
            Uri uri = intent.getData();
            if (uri != null) {
                Log.d(TAG, "onColdOpen: " + uri.toString());
            }

            if (uri != null && uri.getScheme().equals(BaseCarAppSession.URI_SCHEME)) {
                // Logs the same URI held in uri, read again from the intent.
                BaseApplication.firebaseCrashlytics.log(TAG + "/onColdOpen(): uri - " + intent.getData().toString());
                Screen tempTopScreen = makeTopScreenForUri(uri);
                if (tempTopScreen != null) {
                    // Landing goes under the deep-linked screen so that going back from it lands
                    // on the landing screen instead of closing the app.
                    getCarContext().getCarService(ScreenManager.class).push(makeLandingScreen());
                    return tempTopScreen;
                }
            }
            return makeLandingScreen();
        }

        // assumption is permissions not granted
        getCarContext().getCarService(ScreenManager.class).push(makeLandingScreen());
        // When the flag is unset, the intent's URI is ignored and the permission screen is shown
        // on top of landing.
        return PermissionRequestScreen.create(getCarContext());
    }

    private Screen makeLandingScreen() {
        return LandingScreen.create(getCarContext(), locationRepository.getLastLocationCached(), false);
    }

    /**
     * The host selects the route. For nearby, the query parameters are tried in the order latitude
     * with longitude, then name, then address, then none.
     */
    private Screen makeTopScreenForUri(Uri uri) {
        if (uri != null && uri.getScheme().equals(BaseCarAppSession.URI_SCHEME)) {
            Log.d(TAG, "makeTopScreenForUri: uri = " + uri.toString());
            BaseApplication.firebaseCrashlytics.log(TAG + "/makeTopScreenForUri: uri = " + uri.toString());
            String name;
            String address;
            String latString;
            String lngString;
            String featureParam;
            GeoJsonCoordinate coordinate = locationRepository.getLastLocationCached();
            // Every route returns null without a cached location, including the sign-in route,
            // which does not use it.
            if (coordinate == null) return null;
            if (uri.getHost() == null) return null;

            switch (uri.getHost()) {
                case URI_HOST_NEARBY:
                    name = uri.getQueryParameter("name");
                    address = uri.getQueryParameter("address");
                    latString = uri.getQueryParameter("latitude");
                    lngString = uri.getQueryParameter("longitude");

                    // Both coordinates must be present. If one is missing, name is tried next,
                    // even when the other coordinate is given.
                    if (latString != null && lngString != null) {
                        return makeNearbyListScreen(latString, lngString);
                    } else if (name != null) {
                        // Name wins over address when both are present. Each search gets a fresh
                        // autocomplete session token.
                        return new SearchGeoLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), name, null, AutocompleteSessionToken.newInstance());
                    } else if (address != null) {
                        return new SearchGeoLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), address, null, AutocompleteSessionToken.newInstance());
                    } else {
                        return new NearbyLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), null, false);
                    }

                case URI_HOST_OPEN_FEATURE:
                    featureParam = uri.getQueryParameter("featureParam");
                    // Features open only for signed-in users. A signed-out user, a missing
                    // featureParam or an unrecognized value breaks out and yields null.
                    if (featureParam != null && BaseApplication.cognitoUserController.isSignedIn()) {
                        switch (featureParam) {
                            case "bookmarks":
                                return new BookmarksListMapScreen(getCarContext(), coordinate);
                            case "trips":
                                return TripListScreen.create(getCarContext(), coordinate);
                        }
                    }
                    break;

                case URI_HOST_SIGN_IN:
                    // If the user is already signed in, the sign-in link yields null and the
                    // current stack stays as it is.
                    if (!BaseApplication.cognitoUserController.isSignedIn()) {
                        return makeLogInScreen();
                    }
                    break;
            }
        }

        return null;
    }

    /**
     * A latitude such as "abc" throws NumberFormatException, and the nearby screen then opens at
     * the cached last location instead of failing.
     */
    private Screen makeNearbyListScreen(String latitude, String longitude) {
        Screen nearbyScreen;
        try {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            nearbyScreen = new NearbyLocationListMapScreen(getCarContext(), new GeoJsonCoordinate(lat, lng), null, false);
        } catch (NumberFormatException nfe){
            // Unable to parse coordinates
            Log.e(TAG, "makeNearbyListScreen: ", nfe);
            nearbyScreen = new NearbyLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), null, false);
        }
        return nearbyScreen;
    }

    /**
     * The aaosCarConnection flag chooses the device auth flow screen over the regular login
     * screen.
     */
    private Screen makeLogInScreen() {
        if (BaseApplication.aaosCarConnection) {
            return new DeviceAuthFlowScreen(getCarContext());
        }
        return LogInScreen.create(getCarContext());
    }

    /**
     * Fetches the energy profile asynchronously and handles it on the main executor. The detected
     * outlets are then written as the active outlet filters.
     */
    protected void setupConnectorsFromCarInfo(CarInfo carInfo) {
        carInfo.fetchEnergyProfile(
                ContextCompat.getMainExecutor(getCarContext()),
                new OnCarDataAvailableListener<EnergyProfile>() {
                    @Override
                    public void onCarDataAvailable(@NonNull EnergyProfile energyProfile) {
                        List<Outlet> activatedOutlets = new ArrayList<>();

                        // When the connector types are read, each one is mapped and unmapped types
                        // are dropped. When they cannot be read, a fixed default set is used and
                        // the detected flag stays unset. A successful read with a null list adds
                        // nothing, so every filter ends up off.
                        if (energyProfile.getEvConnectorTypes().getStatus() == CarValue.STATUS_SUCCESS) {
                            List<Integer> connectorTypes = energyProfile.getEvConnectorTypes().getValue();
                            if (connectorTypes != null) {
                                for (Integer evConnectorType : connectorTypes) {
                                    Outlet outlet = matchEvConnectorTypeToOutlet(evConnectorType);
                                    if (outlet != null) {
                                        Log.d(TAG, "setupConnectorsFromCarInfo: Detected - " + outlet.getShortName());
                                        activatedOutlets.add(outlet);
                                    }
                                }
                                // Set after a successful read even when no connector type matched
                                // an outlet.
                                BaseApplication.preferences.edit().putBoolean(AndroidAutoConstants.PREF_KEY_CONNECTORS_DETECTED, true).apply();
                            }
                        } else {
                            // default outlets when connector types are unavailable
                            activatedOutlets.add(BaseApplication.appDataController.getOutlet(2, 0));
                            // These defaults are the same outlets the matcher returns for car
                            // types 1, 2, 3 and 4 or 5.
                            activatedOutlets.add(BaseApplication.appDataController.getOutlet(7, 0));
                            activatedOutlets.add(BaseApplication.appDataController.getOutlet(3, 0));
                            activatedOutlets.add(BaseApplication.appDataController.getOutlet(13, 0));
                        }

                        activateSupportedConnectors(activatedOutlets);
                    }
                });
    }

    /**
     * Returns null for a null type and for any type not listed, so the caller skips it. Types 4
     * and 5 share one outlet, so a car reporting both adds it twice, which writes the same key
     * twice.
     */
    @Nullable
    private Outlet matchEvConnectorTypeToOutlet(Integer evConnectorType) {
        if (evConnectorType == null) {
            return null;
        }

        // maps car connector types to app outlets
        switch (evConnectorType) {
            case 1:
                return BaseApplication.appDataController.getOutlet(2, 0);
            case 2:
                return BaseApplication.appDataController.getOutlet(7, 0);
            case 3:
                return BaseApplication.appDataController.getOutlet(3, 0);
            case 4:
            case 5:
                return BaseApplication.appDataController.getOutlet(13, 0);
            case 6:
                return BaseApplication.appDataController.getOutlet(4, 0);
            case 7:
                return BaseApplication.appDataController.getOutlet(6, 0);
            case 8:
                return BaseApplication.appDataController.getOutlet(6, 1);
            case 11:
                return BaseApplication.appDataController.getOutlet(8, 0);
            default:
                return null;
        }
    }

    /**
     * All changes go into one editor. Every filter option is first set to false, then the detected
     * outlets are set to true, so a detected outlet's later put wins for its key. A single apply
     * commits both passes together.
     */
    private void activateSupportedConnectors(List<Outlet> activatedOutlets) {
        SharedPreferences.Editor prefUpdate = BaseApplication.preferences.edit();
        for (Outlet outlet : BaseApplication.appDataController.getFilterOutletOptions()) {
            prefUpdate.putBoolean(getCarContext().getString(R.string.pref_key_outlet_filter_format, outlet.getConnector(), outlet.getPower()), false);
        }
        for (Outlet outlet : activatedOutlets) {
            prefUpdate.putBoolean(getCarContext().getString(R.string.pref_key_outlet_filter_format, outlet.getConnector(), outlet.getPower()), true);
        }
        prefUpdate.apply();
    }

    /**
     * Delivered on the main thread, and only between registration in onStart and unregistration in
     * onStop. Denied permissions and other permission names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarAppPermissionEvent(CarAppPermissionEvent event) {
        Log.d(TAG, "onCarAppPermissionEvent() called with: " + event.getPermission() + (event.isGranted() ? "/GRANTED" : "/DENIED"));

        if (event.isGranted()) {
            switch (event.getPermission()) {
                case "android.permission.ACCESS_FINE_LOCATION":
                    startLocationUpdates();
                    break;
                case "android.car.permission.CAR_ENERGY":
                    startEnergyLevelListener();
                    break;
            }
        }
    }

    private void startEnergyLevelListener() {
        // Without the energy permission nothing is registered. Failures from the car services are
        // printed and swallowed, so the session keeps running without unit syncing.
        if (getCarContext().checkSelfPermission("android.car.permission.CAR_ENERGY") == PackageManager.PERMISSION_GRANTED) {
            try {
                getCarContext().getCarService(CarHardwareManager.class).getCarInfo().addEnergyLevelListener(
                        ContextCompat.getMainExecutor(getCarContext()),
                        this.energyLevelDistanceUnitsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removal happens only while the energy permission is still held, which mirrors the check used
     * when the listener was added.
     */
    private void stopEnergyLevelListener() {
        if (getCarContext().checkSelfPermission("android.car.permission.CAR_ENERGY") == PackageManager.PERMISSION_GRANTED) {
            try {
                getCarContext().getCarService(CarHardwareManager.class).getCarInfo().removeEnergyLevelListener(this.energyLevelDistanceUnitsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes only when the current effective setting differs from the target, so repeated updates
     * with the same unit cause no preference writes. "km" or "mi" is stored under the
     * distance-units key.
     */
    private void updateDistanceUnitPreference(boolean shouldConvertToMetric) {
        if (UnitsHelper.useMetricDistanceUnits(getCarContext(), BaseApplication.preferences) != shouldConvertToMetric) {
            String unitKey;
            if (shouldConvertToMetric) {
                unitKey = "km";
            } else {
                unitKey = "mi";
            }
            BaseApplication.preferences.edit().putString(getCarContext().getString(R.string.pref_key_distance_units), unitKey).apply();
        }
    }


    /**
     * Joins whichever of year, manufacturer and name were read, in that order. For example,
     * manufacturer M and name N give "M N". A missing name leaves a trailing space. The result is
     * sent to analytics and crash reporting.
     */
    private void logCarInfoVehicle(CarInfo carInfo) {
        // Vehicle detection
        carInfo.fetchModel(ContextCompat.getMainExecutor(getCarContext()),
                new OnCarDataAvailableListener<Model>() {
                    @Override
                    public void onCarDataAvailable(@NonNull Model model) {
                        StringBuilder carName_sb = new StringBuilder();
                        if (model.getYear().getStatus() == CarValue.STATUS_SUCCESS) {
                            carName_sb.append(model.getYear().getValue()).append(" ");
                        }
                        if (model.getManufacturer().getStatus() == CarValue.STATUS_SUCCESS) {
                            carName_sb.append(model.getManufacturer().getValue()).append(" ");
                        }
                        if (model.getName().getStatus() == CarValue.STATUS_SUCCESS) {
                            carName_sb.append(model.getName().getValue());
                        }
                        String carName = carName_sb.toString();
                        BaseApplication.firebaseAnalytics.setUserProperty("AA_detected_vehicle", carName);
                        BaseApplication.firebaseCrashlytics.setCustomKey("Detected Vehicle", carName);
                    }
                });
    }

    /**
     * Subclasses supply location updates. Starting can be called again by a granted
     * location-permission event while updates are already running after onStart.
     */
    protected abstract void startLocationUpdates();
    protected abstract void stopLocationUpdates();

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Reading car hardware info needs car API level 3 or higher. Below that, vehicle logging
        // is skipped, and failures above it are recorded rather than thrown.
        if (getCarContext().getCarAppApiLevel() >= CarAppApiLevels.LEVEL_3) {
            try {
                logCarInfoVehicle(getCarContext().getCarService(CarHardwareManager.class).getCarInfo());
            } catch (Exception e) {
                e.printStackTrace();
                BaseApplication.firebaseCrashlytics.recordException(e);
            }
        }
        startLocationUpdates();
        startEnergyLevelListener();
        // Registration comes last. EventBus throws if the object is already registered, so the
        // matching unregister in onStop is what allows the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Stops the same three things onStart started, so no location, energy or permission events
        // reach a stopped session.
        stopLocationUpdates();
        stopEnergyLevelListener();
        EventBus.getDefault().unregister(this);
    }
}
