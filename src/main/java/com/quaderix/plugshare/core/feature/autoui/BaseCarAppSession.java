/*
 * Chooses the first car screen from the launch intent, and while the session is resumed feeds
 * device location and car energy data into the rest of the app. A cold launch goes through a
 * permission-acknowledgement check and an optional "plugshare" deep link, which yields a landing
 * screen with an optional deep-linked screen above it. A later intent uses the same URI routing
 * but clears everything above the root before pushing the new screen. The session observes its own
 * lifecycle: location updates and the energy listener run between resume and pause, and EventBus
 * registration spans start to stop so that permission grants can start the matching feed. Location
 * fixes go out as local broadcasts, while car energy readings and profiles rewrite the
 * distance-unit and connector-filter preferences.
 */
package com.quaderix.plugshare.core.feature.autoui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.car.app.Screen;
import androidx.car.app.ScreenManager;
import androidx.car.app.Session;
import androidx.car.app.hardware.CarHardwareManager;
import androidx.car.app.hardware.common.CarUnit;
import androidx.car.app.hardware.common.CarValue;
import androidx.car.app.hardware.common.OnCarDataAvailableListener;
import androidx.car.app.hardware.info.CarInfo;
import androidx.car.app.hardware.info.EnergyLevel;
import androidx.car.app.hardware.info.EnergyProfile;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.Priority;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.PermissionsHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.location.LocationRepository;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.feature.autoui.bookmarks.BookmarksListMapScreen;
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository;
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType;
import com.quaderix.plugshare.core.feature.autoui.eventbus.CarAppPermissionEvent;
import com.quaderix.plugshare.core.feature.autoui.landing.LandingScreen;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.feature.autoui.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.feature.autoui.monitoring.DetectedVehicleMonitoringProperty;
import com.quaderix.plugshare.core.feature.autoui.nearby.NearbyLocationListMapScreen;
import com.quaderix.plugshare.core.feature.autoui.permissions.PermissionRequestScreen;
import com.quaderix.plugshare.core.feature.autoui.search.SearchGeoLocationListMapScreen;
import com.quaderix.plugshare.core.feature.autoui.trips.TripListScreen;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

/**
 * Abstract. setupConnectorsFromCarInfo is protected and is not called in this class, so a subclass
 * chooses when connector detection runs.
 */
public abstract class BaseCarAppSession extends Session implements DefaultLifecycleObserver {

    private final static long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private final static long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * Derived as 5 × 10000 = 50000 ms. It is passed with the 10 s and 5 s intervals and
     * high-accuracy priority to startLocationUpdates.
     */
    private final static long MAX_WAIT_TIME_LOCATION = 5 * UPDATE_INTERVAL_IN_MILLISECONDS;
    private static final String TAG = BaseCarAppSession.class.getSimpleName();
    private static final String URI_SCHEME = "plugshare";
    private static final String URI_SIGN_IN = "sign-in";
    private static final String URI_HOST_OPEN_FEATURE = "open-feature";
    private static final String URI_HOST_NEARBY = "nearby";
    /**
     * These five dependencies are resolved from Koin when the field initializers run, so Koin must
     * already be started before any subclass is instantiated.
     */
    protected final AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
    private final SharedPreferences sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);
    private final CognitoUserController userController = KoinJavaComponent.get(CognitoUserController.class);
    private final CarConnectionRepository carConnectionRepository = KoinJavaComponent.get(CarConnectionRepository.class);
    private final LocationDataSource locationRepository = KoinJavaComponent.get(LocationDataSource.class);
    /**
     * Failures are only logged. Each fix, null included, is rebroadcast as a local
     * "location_update" intent with a "coordinate" extra, so receivers must handle a null
     * coordinate.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onFailure(@Nullable String errorMessage) {
            Log.w(TAG, "onFailure: " + errorMessage);
        }

        @Override
        public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
            Log.d(TAG, "onSuccess() called with: coordinate = [" + coordinate + "]");

            Intent locationUpdateIntent = new Intent("location_update");
            locationUpdateIntent.putExtra("coordinate", coordinate);
            LocalBroadcastManager.getInstance(getCarContext()).sendBroadcast(locationUpdateIntent);
        }
    };
    /**
     * A single listener instance is kept so that the same reference is passed to both
     * addEnergyLevelListener and removeEnergyLevelListener.
     */
    private final OnCarDataAvailableListener<EnergyLevel> energyLevelDistanceUnitsListener;

    public BaseCarAppSession() {
        energyLevelDistanceUnitsListener = carEnergyLevel -> {
            // The listener acts only when the car actually reported a display unit, and only if
            // the user has not set units manually. For example, a car reporting KILOMETER for a
            // user currently on miles leads updateDistanceUnitPreference(true) to store "km".
            if (carEnergyLevel.getDistanceDisplayUnit().getStatus() == CarValue.STATUS_SUCCESS) {
                final boolean unitsSetManually = sharedPreferences.getBoolean(getCarContext().getString(com.quaderix.plugshare.core.app.R.string.pref_key_override_detected_distance_unit), false);
                final Integer distanceUnits = carEnergyLevel.getDistanceDisplayUnit().getValue();

                if (!unitsSetManually && distanceUnits != null) {
                    updateDistanceUnitPreference(distanceUnits.equals(CarUnit.KILOMETER));
                }
            }
        };
        // Registering the session as an observer of its own lifecycle is what makes onCreate,
        // onStart, onResume, onPause and onStop below get called.
        getLifecycle().addObserver(this);
    }

    /**
     * First every filterable outlet is set to false, then the supported ones are set to true, all
     * in one apply. Outlets that were not detected therefore end up disabled, and an empty list
     * disables every filterable outlet. Connector 2 at power 0 gives the key
     * "pref_key_connector_2_power_0". Locale.US keeps the digits ASCII whatever the device locale
     * is.
     */
    private void activateSupportedConnectors(List<Outlet> supportedOutlets) {
        final SharedPreferences.Editor e = sharedPreferences.edit();

        for (Outlet outlet : appConfig.getFilterableOutlets()) {
            e.putBoolean(String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outlet.getConnector(), outlet.getPower()), false);
        }

        for (Outlet supportedOutlet : supportedOutlets) {
            e.putBoolean(String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", supportedOutlet.getConnector(), supportedOutlet.getPower()), true);
        }

        e.apply();
    }

    /**
     * The model is fetched asynchronously on the main executor. Year, manufacturer and name are
     * each appended only when read successfully, so 2022 plus a maker plus a model gives "2022
     * Maker Model". If none are available, an empty string is stored as the monitoring property.
     */
    private void logCarInfoVehicle(CarInfo carInfo) {
        carInfo.fetchModel(ContextCompat.getMainExecutor(getCarContext()), carModel -> {
            StringBuilder vehicleName = new StringBuilder();

            if (carModel.getYear().getStatus() == CarValue.STATUS_SUCCESS) {
                vehicleName.append(carModel.getYear().getValue());
                vehicleName.append(" ");
            }

            if (carModel.getManufacturer().getStatus() == CarValue.STATUS_SUCCESS) {
                vehicleName.append(carModel.getManufacturer().getValue());
                vehicleName.append(" ");
            }

            if (carModel.getName().getStatus() == CarValue.STATUS_SUCCESS) {
                vehicleName.append(carModel.getName().getValue());
            }

            String vehicleNameString = vehicleName.toString();
            Monitoring.setProperties(new DetectedVehicleMonitoringProperty(vehicleNameString));
        });
    }

    private Screen makeLandingScreen() {
        // The cached last location is passed as-is; onColdOpen does not check it for null before
        // building this screen.
        return LandingScreen.create(getCarContext(), locationRepository.getLastLocationCached(), false);
    }

    private Screen makeLogInScreen() {
        final CarConnectionType carConnectionType = carConnectionRepository.getCarConnectionType().getValue();

        // Only an AAOS connection gets the device auth flow screen. Any other connection type,
        // including a null value from the repository, gets the regular log-in screen.
        if (carConnectionType == CarConnectionType.AAOS) {
            return new DeviceAuthFlowScreen(getCarContext());
        }

        return LogInScreen.create(getCarContext());
    }

    @NonNull
    private NearbyLocationListMapScreen makeNearbyListScreen(String latitude, String longitude) {
        // Callers pass only non-null strings. If either string fails to parse, for example "abc",
        // the catch falls back to a nearby screen centred on the cached last location.
        try {
            final double lat = Double.parseDouble(latitude);
            final double lng = Double.parseDouble(longitude);

            return new NearbyLocationListMapScreen(
                    getCarContext(),
                    new GeoJsonCoordinate(lat, lng),
                    false
            );
        } catch (NumberFormatException e) {
            Log.e(TAG, "makeNearbyListScreen: ", e);
            return new NearbyLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), false);
        }
    }

    /**
     * Returns null whenever no deep-linked screen applies, and callers then keep their default
     * stack. Callers check that the scheme is non-null before calling.
     */
    private Screen makeTopScreenForUri(final Uri uri) {
        if (uri != null && uri.getScheme().equals(URI_SCHEME)) {
            Log.d(TAG, "makeTopScreenForUri: uri = " + uri);
            Monitoring.log(TAG + "/makeTopScreenForUri: uri = " + uri);

            final GeoJsonCoordinate lastLocation = locationRepository.getLastLocationCached();

            // Every deep link is ignored until a cached location exists, even links that do not
            // use the location.
            if (lastLocation == null) return null;

            if (uri.getHost() == null) return null;

            switch (uri.getHost()) {
                case URI_SIGN_IN:
                    // A sign-in link for a user who is already signed in falls through to break
                    // and returns null.
                    if (!userController.isSignedIn()) {
                        return makeLogInScreen();
                    }

                    break;

                case URI_HOST_NEARBY:
                    final String locationName = uri.getQueryParameter("name");
                    final String locationAddress = uri.getQueryParameter("address");

                    final String latitude = uri.getQueryParameter("latitude");
                    final String longitude = uri.getQueryParameter("longitude");

                    // Precedence: a latitude and longitude pair, then name, then address, then a
                    // plain nearby list at the cached location. A latitude without a longitude
                    // falls through to the name check.
                    if (latitude != null && longitude != null) {
                        return makeNearbyListScreen(latitude, longitude);
                    } else if (locationName != null) {
                        // The name becomes the search text, and a fresh autocomplete session token
                        // is created for each link.
                        return new SearchGeoLocationListMapScreen(
                                getCarContext(),
                                locationRepository.getLastLocationCached(),
                                locationName,
                                null,
                                AutocompleteSessionToken.newInstance()
                        );
                    } else if (locationAddress != null) {
                        return new SearchGeoLocationListMapScreen(
                                getCarContext(),
                                locationRepository.getLastLocationCached(),
                                locationAddress,
                                null,
                                AutocompleteSessionToken.newInstance()
                        );
                    } else {
                        return new NearbyLocationListMapScreen(
                                getCarContext(),
                                locationRepository.getLastLocationCached(),
                                false
                        );
                    }

                case URI_HOST_OPEN_FEATURE:
                    String requestedFeatureParam = uri.getQueryParameter("featureParam");

                    // Feature links need a signed-in user and a featureParam of exactly
                    // "bookmarks" or "trips". Anything else breaks out and returns null.
                    if (requestedFeatureParam != null && userController.isSignedIn()) {
                        if (requestedFeatureParam.equals("bookmarks")) {
                            return new BookmarksListMapScreen(getCarContext(), lastLocation);
                        } else if (requestedFeatureParam.equals("trips")) {
                            return TripListScreen.create(getCarContext(), lastLocation);
                        }
                    }

                    break;
            }
        }

        return null;
    }

    // Maps the car's EV connector type to the outlet with the matching connector id
    private Outlet matchEvConnectorTypeToOutlet(Integer evConnectorType) {
        // A null connector type, or any type not listed below, yields null;
        // setupConnectorsFromCarInfo drops null results.
        if (evConnectorType == null) return null;

        switch (evConnectorType) {
            case EnergyProfile.EVCONNECTOR_TYPE_J1772:
                return appConfig.getOutlet(2, 0);

            case EnergyProfile.EVCONNECTOR_TYPE_MENNEKES:
                return appConfig.getOutlet(7, 0);

            case EnergyProfile.EVCONNECTOR_TYPE_CHADEMO:
                return appConfig.getOutlet(3, 0);

            case EnergyProfile.EVCONNECTOR_TYPE_COMBO_1:
                return appConfig.getOutlet(13, 0);

            case EnergyProfile.EVCONNECTOR_TYPE_COMBO_2:
                return appConfig.getOutlet(20, 0);

            case EnergyProfile.EVCONNECTOR_TYPE_TESLA_ROADSTER:
                return appConfig.getOutlet(4, 0);

            // Both Tesla HPWC and Supercharger map to the same outlet, so a car reporting both
            // adds that outlet twice. activateSupportedConnectors writes the same key both times.
            case EnergyProfile.EVCONNECTOR_TYPE_TESLA_HPWC:
            case EnergyProfile.EVCONNECTOR_TYPE_TESLA_SUPERCHARGER:
                return appConfig.getOutlet(26, 0);

            case EnergyProfile.EVCONNECTOR_TYPE_SCAME:
                return appConfig.getOutlet(8, 0);

            default:
                return null;
        }
    }

    private Screen onColdOpen(Intent intent) {
        // Until this flag is true, every cold open shows the permission screen, whatever deep link
        // the intent carries.
        if (sharedPreferences.getBoolean("pref_key_permissions_acknowledged_001", false)) {
            final Uri coldOpenUri = intent.getData();

            if (coldOpenUri != null) {
                Log.d(TAG, "onColdOpen: " + coldOpenUri);
                Monitoring.log(TAG + "/onColdOpen(): uri - " + intent.getData());
            }

            if (coldOpenUri != null && coldOpenUri.getScheme() != null && coldOpenUri.getScheme().equals(URI_SCHEME)) {
                final Screen topScreen = makeTopScreenForUri(coldOpenUri);

                if (topScreen != null) {
                    // The landing screen is pushed before the root screen is returned, so the
                    // returned screen ends up on top of it and backing out reveals the landing
                    // screen.
                    getCarContext().getCarService(ScreenManager.class).push(makeLandingScreen());

                    return topScreen;
                }
            }

            // Reached with no data URI, with a different scheme, or when makeTopScreenForUri
            // returned null.
            return makeLandingScreen();
        } else {
            // This is the same stacking as the deep-link case: the landing screen sits beneath the
            // permission request.
            getCarContext().getCarService(ScreenManager.class).push(makeLandingScreen());

            return PermissionRequestScreen.create(getCarContext());
        }
    }

    private void startEnergyLevelListener() {
        // The listener is attached only when CAR_ENERGY is granted. Exceptions from the hardware
        // service are printed and swallowed, so hosts without energy data do not stop the resume.
        if (getCarContext().checkSelfPermission("android.car.permission.CAR_ENERGY") == PackageManager.PERMISSION_GRANTED) {
            try {
                getCarContext().getCarService(CarHardwareManager.class).getCarInfo().addEnergyLevelListener(ContextCompat.getMainExecutor(getCarContext()), energyLevelDistanceUnitsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startLocationUpdates() {
        // Without location permission this does nothing. onCarAppPermissionEvent calls it again
        // once a location permission is granted.
        if (PermissionsHelper.hasLocationPermission(getCarContext())) {
            locationRepository.startLocationUpdates(
                    UPDATE_INTERVAL_IN_MILLISECONDS,
                    FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS,
                    Priority.PRIORITY_HIGH_ACCURACY,
                    MAX_WAIT_TIME_LOCATION,
                    0,
                    locationCallback
            );
        }
    }

    private void stopEnergyLevelListener() {
        // The removal mirrors startEnergyLevelListener, with the same permission check and the
        // same listener reference.
        if (getCarContext().checkSelfPermission("android.car.permission.CAR_ENERGY") == PackageManager.PERMISSION_GRANTED) {
            try {
                getCarContext().getCarService(CarHardwareManager.class).getCarInfo().removeEnergyLevelListener(energyLevelDistanceUnitsListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopLocationUpdates() {
        if (PermissionsHelper.hasLocationPermission(getCarContext())) {
            locationRepository.stopLocationUpdates();
        }
    }

    private void updateDistanceUnitPreference(boolean areDetectedUnitsKilometers) {
        final boolean areUserUnitsMetric = UnitsHelper.useMetricDistanceUnits(getCarContext(), sharedPreferences);

        // A write happens only when the user's current metric setting differs from what the car
        // reports. A metric user whose car reports kilometres causes no write, while a metric user
        // whose car reports miles gets "mi".
        if (areUserUnitsMetric != areDetectedUnitsKilometers) {
            final String newUnits = areDetectedUnitsKilometers ? "km" : "mi";
            sharedPreferences.edit().putString(getCarContext().getString(com.quaderix.plugshare.core.app.R.string.pref_key_distance_units), newUnits).apply();
        }
    }

    /**
     * Events are delivered on the main thread, and only while the session is registered between
     * onStart and onStop. Denials are logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarAppPermissionEvent(CarAppPermissionEvent carAppPermissionEvent) {
        Log.d(TAG, "onCarAppPermissionEvent() called with: " + carAppPermissionEvent.getPermission() + (carAppPermissionEvent.isGranted() ? "/GRANTED" : "/DENIED"));

        if (carAppPermissionEvent.isGranted()) {
            // Permission names not listed here match no case and do nothing.
            switch (carAppPermissionEvent.getPermission()) {
                case "android.car.permission.CAR_ENERGY":
                    startEnergyLevelListener();

                    break;

                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    startLocationUpdates();

                    break;
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);

        // onCreate runs before onStart, so the vehicle property config is registered before
        // logCarInfoVehicle sets a value for it.
        Monitoring.registerProperties(DetectedVehicleMonitoringProperty.Config.INSTANCE);
    }

    @NonNull
    @Override
    public Screen onCreateScreen(@NonNull Intent intent) {
        return onColdOpen(intent);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        // For a deep link on an already-running session, the stack is popped to its root and the
        // new screen is pushed. When no screen is produced, the current stack is left untouched.
        super.onNewIntent(intent);

        ScreenManager screenManager = getCarContext().getCarService(ScreenManager.class);

        Uri uri = intent.getData();

        if (uri != null) {
            Log.d(TAG, "onNewIntent: " + uri);
            Monitoring.log(TAG + "/onNewIntent(): uri - " + uri);

            if (uri.getScheme() != null && uri.getScheme().equals(URI_SCHEME)) {
                final Screen topScreen = makeTopScreenForUri(uri);

                if (topScreen != null) {
                    screenManager.popToRoot();
                    screenManager.push(topScreen);
                }
            }
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);

        // Both feeds stop on pause, and onResume restarts them, so they run only while the session
        // is in the foreground.
        stopLocationUpdates();
        stopEnergyLevelListener();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);

        startLocationUpdates();
        startEnergyLevelListener();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        final int carAppApiLevel = getCarContext().getCarAppApiLevel();

        Log.d(TAG, "onStart: Car app api level = " + carAppApiLevel);

        // Car hardware info is read only on hosts at API level 3 or above. Any failure is sent to
        // monitoring instead of crashing the start.
        if (carAppApiLevel >= CarAppApiLevels.LEVEL_3) {
            try {
                final CarHardwareManager carHardwareManager = getCarContext().getCarService(CarHardwareManager.class);

                logCarInfoVehicle(carHardwareManager.getCarInfo());
            } catch (Exception e) {
                Monitoring.log(e);
            }
        }

        // This register call is paired with the unregister in onStop, so onCarAppPermissionEvent
        // receives events only while the session is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    protected void setupConnectorsFromCarInfo(CarInfo carInfo) {
        // The energy profile arrives asynchronously on the main executor, and
        // activateSupportedConnectors runs inside that callback after the list is built.
        carInfo.fetchEnergyProfile(ContextCompat.getMainExecutor(getCarContext()), carEnergyProfile -> {
            @NonNull final List<Outlet> connectors = new ArrayList<>();
            final CarValue<List<Integer>> evConnectorTypes = carEnergyProfile.getEvConnectorTypes();
            // some vehicles don't support EV connector types. The fallback is to find set of
            // reasonable defaults to the closest equivalent
            if (evConnectorTypes.getStatus() == CarValue.STATUS_SUCCESS) {
                final List<Integer> evConnectorTypesList = evConnectorTypes.getValue();

                if (evConnectorTypesList != null) {
                    for (Integer evConnectorType : evConnectorTypesList) {
                        final Outlet outlet = matchEvConnectorTypeToOutlet(evConnectorType);

                        if (outlet != null) {
                            Log.d(TAG, "setupConnectorsFromCarInfo: Detected - " + outlet.getShortName());
                            connectors.add(outlet);
                        }
                    }

                    // The detected flag is set whenever the car returned a list, even if none of
                    // its types matched an outlet. If the status is success but the list is null,
                    // no outlets are added, so every filterable outlet is disabled and the flag is
                    // left unset.
                    sharedPreferences.edit().putBoolean("pref_key_connectors_detected_v2", true).apply();
                }
            } else {
                // When the status is not success, four fixed outlets (ids 2, 7, 3 and 13 at power
                // 0) are enabled instead, and the detected flag is not set.
                connectors.add(appConfig.getOutlet(2, 0));
                connectors.add(appConfig.getOutlet(7, 0));
                connectors.add(appConfig.getOutlet(3, 0));
                connectors.add(appConfig.getOutlet(13, 0));
            }

            activateSupportedConnectors(connectors);
        });
    }
}
