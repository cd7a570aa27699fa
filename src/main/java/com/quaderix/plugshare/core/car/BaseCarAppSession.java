/*
 * Runs an Android for Cars session that builds the first screen stack, handles deep-link intents
 * and keeps car data in step with app preferences. On creation it shows a permission request until
 * the user acknowledges it, then a landing screen, or a deep-link screen above the landing screen.
 * New intents with the same scheme reset the stack to its root and push the matching screen.
 * Between onStart and onStop it runs location updates, an energy-level listener that sets distance
 * units, and an EventBus subscription that starts these once permissions are granted. Subclasses
 * supply location updates and can call setupConnectorsFromCarInfo to turn on connector filter
 * preferences for the car's reported connectors.
 */
package com.quaderix.plugshare.core.car;

import android.Manifest;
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
import androidx.car.app.hardware.common.OnCarDataAvailableListener;
import androidx.car.app.hardware.info.CarInfo;
import androidx.car.app.hardware.info.EnergyLevel;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.UnitsHelper;
import com.brarator.plugshare.data.location.LocationRepository;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.car.bookmarks.BookmarksListMapScreen;
import com.quaderix.plugshare.core.car.eventbus.CarAppPermissionEvent;
import com.quaderix.plugshare.core.car.landing.LandingScreen;
import com.quaderix.plugshare.core.car.loginsignup.DeviceAuthFlowScreen;
import com.quaderix.plugshare.core.car.loginsignup.LogInScreen;
import com.quaderix.plugshare.core.car.nearby.NearbyLocationListMapScreen;
import com.quaderix.plugshare.core.car.permissions.PermissionRequestScreen;
import com.quaderix.plugshare.core.car.search.SearchGeoLocationListMapScreen;
import com.quaderix.plugshare.core.car.trips.TripListScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCarAppSession extends Session implements DefaultLifecycleObserver {

  private static final String TAG = BaseCarAppSession.class.getSimpleName();

  private static final String URI_HOST_OPEN_FEATURE = "open-feature";
  private static final String URI_HOST_NEARBY       = "nearby";
  private static final String URI_SCHEME            = "plugshare";
  private static final String URI_SIGN_IN           = "sign-in";

  /**
   * Taken from the application at construction; its cached last location seeds nearly every screen
   * this session builds.
   */
  protected final LocationRepository locationRepository;
  /**
   * Acts only when the display-unit status is 1 and the user has not set the override preference.
   * A value of 3 is passed as true, which stores "km"; any other value is passed as false, which
   * stores "mi". This one instance is both added and removed, so removal in
   * stopEnergyLevelListener matches the registration.
   */
  private final OnCarDataAvailableListener<EnergyLevel> energyLevelDistanceUnitsListener = energyLevel -> {
    if (energyLevel.getDistanceDisplayUnit().getStatus() == 1) {
      boolean overridePreference =
          BaseApplication.preferences.getBoolean(getCarContext().getString(R.string.pref_key_override_detected_distance_unit), false);
      Integer distanceUnitsDetected = energyLevel.getDistanceDisplayUnit().getValue();
      if (!overridePreference && distanceUnitsDetected != null) {
        updateDistanceUnitPreference(distanceUnitsDetected.equals(3));
      }
    }
  };

  public BaseCarAppSession() {
    locationRepository = BaseApplication.locationRepository;
    // Observing its own lifecycle is what makes the onStart and onStop overrides below run.
    getLifecycle().addObserver(this);
  }

  /**
   * Writes false for every filterable outlet and then true for each supported one, all through one
   * editor that is applied once. A supported outlet's later true therefore replaces its false; for
   * example, connector 2 with power 0 ends as "pref_key_connector_2_power_0" = true. An empty list
   * leaves every connector off.
   */
  private void activateSupportedConnectors(List<Outlet> outletsSupporteByEgo) {
    SharedPreferences.Editor preferencesEditor = BaseApplication.preferences.edit();

    // Deactivate all connectors
    for (Outlet outlet : BaseApplication.appConfig.getFilterableOutlets()) {
      String preferenceKey = String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outlet.getConnector(), outlet.getPower());
      preferencesEditor.putBoolean(preferenceKey, false);
    }

    // Reactivate supported connectors
    for (Outlet outlet : outletsSupporteByEgo) {
      String preferenceKey = String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outlet.getConnector(), outlet.getPower());
      preferencesEditor.putBoolean(preferenceKey, true);
    }

    // Persist
    preferencesEditor.apply();
  }

  /**
   * The model arrives asynchronously on the main executor. Only fields whose status is 1 are
   * appended, so a car reporting just a name yields that name alone, with no leading spaces. The
   * same string goes to the analytics user property and the crash key.
   */
  private void logCarInfoVehicle(CarInfo carInfo) {
    carInfo.fetchModel(ContextCompat.getMainExecutor(getCarContext()), model -> {
      StringBuilder vehicleString = new StringBuilder();
      if (model.getYear().getStatus() == 1) {
        vehicleString.append(model.getYear().getValue()).append(" ");
      }
      if (model.getManufacturer().getStatus() == 1) {
        vehicleString.append(model.getManufacturer().getValue()).append(" ");
      }
      if (model.getName().getStatus() == 1) {
        vehicleString.append(model.getName().getValue());
      }
      BaseApplication.firebaseAnalytics.setUserProperty("AA_detected_vehicle", vehicleString.toString());
      BaseApplication.firebaseCrashlytics.setCustomKey("Detected Vehicle", vehicleString.toString());
    });
  }

  private Screen makeLandingScreen() {
    return LandingScreen.create(getCarContext(), locationRepository.getLastLocationCached(), false);
  }

  /**
   * Shows the device authorization flow when the application flags an AAOS connection, and the
   * regular login screen otherwise.
   */
  private Screen makeLogInScreen() {
    return BaseApplication.aaosCarConnection ?
           new DeviceAuthFlowScreen(getCarContext()) :
           LogInScreen.create(getCarContext());
  }

  /**
   * Both arguments must be non-null: parseDouble throws NullPointerException on null, and only
   * NumberFormatException is caught. Text that won't parse, such as "abc", falls back to a nearby
   * list around the cached location.
   */
  private NearbyLocationListMapScreen makeNearbyListScreen(String latitude, String longitude) {
    NearbyLocationListMapScreen nearbyLocationListMapScreen;
    try {
      double lat = Double.parseDouble(latitude);
      double lng = Double.parseDouble(longitude);
      nearbyLocationListMapScreen = new NearbyLocationListMapScreen(getCarContext(), new GeoJsonCoordinate(lat, lng), false);
    } catch (NumberFormatException e) {
      Log.e(TAG, "makeNearbyListScreen: ", e);
      nearbyLocationListMapScreen = new NearbyLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), false);
    }
    return nearbyLocationListMapScreen;
  }

  /**
   * Returns null when the scheme differs, no location is cached, the host is missing or unknown,
   * or the host's conditions fail. Both callers treat null as "no deep-link screen".
   */
  private Screen makeTopScreenForUri(Uri uri) {

    if (uri == null || !uri.getScheme().equals(URI_SCHEME)) {
      return null;
    }

    Log.d(TAG, "makeTopScreenForUri: uri = " + uri.toString());
    BaseApplication.firebaseCrashlytics.log(TAG + "/makeTopScreenForUri: uri = " + uri.toString());

    GeoJsonCoordinate currentLocation = locationRepository.getLastLocationCached();
    // A cached location is required for every host, sign-in included.
    if (currentLocation == null || uri.getHost() == null) {
      return null;
    }

    Screen topScreen = null;
    switch (uri.getHost()) {
      case URI_HOST_NEARBY:
        String name = uri.getQueryParameter("name");
        String address = uri.getQueryParameter("address");
        String latitude = uri.getQueryParameter("latitude");
        String longitude = uri.getQueryParameter("longitude");

        // Precedence is coordinates, then name, then address, then a plain nearby list. For
        // example, name=X with latitude but no longitude gives a name search, because both
        // coordinates must be present.
        if (latitude != null && longitude != null) {
          topScreen = makeNearbyListScreen(latitude, longitude);
        } else if (name != null) {
          topScreen = new SearchGeoLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), name, null,
              AutocompleteSessionToken.newInstance());
        } else if (address != null) {
          topScreen = new SearchGeoLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), address, null,
              AutocompleteSessionToken.newInstance());
        } else {
          topScreen = new NearbyLocationListMapScreen(getCarContext(), locationRepository.getLastLocationCached(), false);
        }
        break;

      case URI_HOST_OPEN_FEATURE:
        String featureParam = uri.getQueryParameter("featureParam");

        // Needs a signed-in user and a featureParam of exactly "bookmarks" or "trips"; any other
        // value leaves topScreen null.
        if (featureParam != null && BaseApplication.cognitoUserController.isSignedIn()) {
          if (featureParam.equals("bookmarks")) {
            topScreen = new BookmarksListMapScreen(getCarContext(), currentLocation);
          } else if (featureParam.equals("trips")) {
            topScreen = TripListScreen.create(getCarContext(), currentLocation);
          }
        }
        break;

      case URI_SIGN_IN:
        // A user who is already signed in gets null, so the current stack is kept.
        if (!BaseApplication.cognitoUserController.isSignedIn()) {
          topScreen = makeLogInScreen();
        }
    }
    return topScreen;
  }

  // Maps a car-reported EV connector type to the matching outlet (connector, power)
  private Outlet matchEvConnectorTypeToOutlet(Integer connectorType) {
    if (connectorType == null) {
      return null;
    }

    Outlet outlet;
    // Types 4 and 5 share one outlet, while 7 and 8 share connector 6 but differ in power.
    // Unlisted types, including 9 and 10, map to null and are skipped by the caller.
    switch (connectorType) {
      case 1:
        outlet = BaseApplication.appConfig.getOutlet(2, 0);
        break;

      case 2:
        outlet = BaseApplication.appConfig.getOutlet(7, 0);
        break;

      case 3:
        outlet = BaseApplication.appConfig.getOutlet(3, 0);
        break;

      case 4:
      case 5:
        outlet = BaseApplication.appConfig.getOutlet(13, 0);
        break;

      case 6:
        outlet = BaseApplication.appConfig.getOutlet(4, 0);
        break;

      case 7:
        outlet = BaseApplication.appConfig.getOutlet(6, 0);
        break;

      case 8:
        outlet = BaseApplication.appConfig.getOutlet(6, 1);
        break;

      case 11:
        outlet = BaseApplication.appConfig.getOutlet(8, 0);
        break;

      default:
        outlet = null;
    }
    return outlet;
  }

  private Screen onColdOpen(Intent intent) {

    // Until this flag is true, deep links on cold open are ignored and the permission request is
    // shown first.
    boolean permissionsAcknowledgedPreference =
        BaseApplication.preferences.getBoolean("pref_key_permissions_acknowledged_001", false);

    if (permissionsAcknowledgedPreference) {
      Uri uri = intent.getData();
      if (uri != null) {
        Log.d(TAG, "onColdOpen: " + uri);
        BaseApplication.firebaseCrashlytics.log(TAG + "/onColdOpen(): uri - " + intent.getData());
      }

      Screen topScreen = null;
      if (uri != null && uri.getScheme() != null && uri.getScheme().equals(URI_SCHEME)) {
        topScreen = makeTopScreenForUri(uri);
      }

      // The landing screen is pushed before the deep-link screen is returned, so the deep-link
      // screen sits above it and going back reaches the landing screen.
      if (topScreen != null) {
        getCarContext().getCarService(ScreenManager.class).push(makeLandingScreen());
      } else {
        topScreen = makeLandingScreen();
      }
      return topScreen;

    } else {
      // Landing is pushed beneath the permission request so that it remains once the request
      // screen is dismissed.
      getCarContext().getCarService(ScreenManager.class).push(makeLandingScreen());
      return PermissionRequestScreen.create(getCarContext());
    }
  }

  /*
   * Creates screen from deep link intent
   */
  @NonNull
  @Override
  public Screen onCreateScreen(@NonNull Intent intent) {
    return onColdOpen(intent);
  }

  private void startEnergyLevelListener() {
    // Without CAR_ENERGY nothing is registered; onCarAppPermissionEvent calls this again once that
    // permission is granted. Any failure while getting the hardware services is printed and
    // otherwise ignored.
    if (getCarContext().checkSelfPermission("android.car.permission.CAR_ENERGY") == PackageManager.PERMISSION_GRANTED) {
      try {
        CarHardwareManager carHardwareManager = getCarContext().getCarService(CarHardwareManager.class);
        CarInfo carInfo = carHardwareManager.getCarInfo();
        carInfo.addEnergyLevelListener(ContextCompat.getMainExecutor(getCarContext()), energyLevelDistanceUnitsListener);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private void stopEnergyLevelListener() {
    // Uses the same permission check as startEnergyLevelListener, so removal is attempted only
    // when registration could have happened.
    if (getCarContext().checkSelfPermission("android.car.permission.CAR_ENERGY") == PackageManager.PERMISSION_GRANTED) {
      try {
        CarHardwareManager carHardwareManager = getCarContext().getCarService(CarHardwareManager.class);
        CarInfo carInfo = carHardwareManager.getCarInfo();
        carInfo.removeEnergyLevelListener(energyLevelDistanceUnitsListener);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  protected abstract void startLocationUpdates();

  protected abstract void stopLocationUpdates();

  private void updateDistanceUnitPreference(boolean detectedUnitsAreMetric) {
    // Writes only when the detected units differ from the current effective setting, so repeated
    // energy updates with unchanged units cause no preference writes.
    boolean currentPreferenceIsMetric = UnitsHelper.useMetricDistanceUnits(getCarContext(), BaseApplication.preferences);
    if (currentPreferenceIsMetric != detectedUnitsAreMetric) {
      String units;
      if (detectedUnitsAreMetric) {
        units = "km";
      } else {
        units = "mi";
      }
      BaseApplication.preferences.edit().putString(getCarContext().getString(R.string.pref_key_distance_units), units).apply();
    }
  }

  /**
   * Delivered on the main thread, and only between onStart's register and onStop's unregister.
   * Denied permissions and grants of other permissions do nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCarAppPermissionEvent(CarAppPermissionEvent event) {
    Log.d(TAG, "onCarAppPermissionEvent() called with: " + event.getPermission() + (event.isGranted() ? "/GRANTED" : "/DENIED"));

    if (event.isGranted()) {
      switch (event.getPermission()) {
        case Manifest.permission.ACCESS_FINE_LOCATION:
        case Manifest.permission.ACCESS_COARSE_LOCATION:
          startLocationUpdates();
          break;
        case "android.car.permission.CAR_ENERGY":
          startEnergyLevelListener();
          break;
      }
    }
  }

  @Override
  public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
    DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
  }

  /*
   * Creates screen from deep link intent
   */
  @Override
  public void onNewIntent(@NonNull Intent intent) {
    // Unlike cold open, this path doesn't check the permission acknowledgment. A matching link
    // pops to the root and then pushes its screen, so repeated links don't pile screens on the
    // stack. A null screen leaves the stack unchanged.
    super.onNewIntent(intent);
    ScreenManager screenManager = getCarContext().getCarService(ScreenManager.class);
    Uri uri = intent.getData();
    if (uri != null) {
      Log.d(TAG, "onNewIntent: " + uri);
      BaseApplication.firebaseCrashlytics.log(TAG + "/onNewIntent(): uri - " + intent.getData());
    }

    if (uri != null && uri.getScheme() != null && uri.getScheme().equals(URI_SCHEME)) {
      Screen topScreen = makeTopScreenForUri(uri);
      if (topScreen != null) {
        screenManager.popToRoot();
        screenManager.push(topScreen);
      }
    }
  }

  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {

    int carAppApiLevel = getCarContext().getCarAppApiLevel();
    Log.d(TAG, "onStart: Car app api level = " + carAppApiLevel);

    // Vehicle model information is read only at car app API level 3 or higher. Failures are
    // recorded in Crashlytics rather than stopping the start sequence.
    if (carAppApiLevel >= 3) {
      try {
        CarHardwareManager carHardwareManager = getCarContext().getCarService(CarHardwareManager.class);
        CarInfo carInfo = carHardwareManager.getCarInfo();
        logCarInfoVehicle(carInfo);
      } catch (Exception e) {
        e.printStackTrace();
        BaseApplication.firebaseCrashlytics.recordException(e);
      }
    }

    startLocationUpdates();
    startEnergyLevelListener();
    // Registration comes after the listeners start, so permission events can only restart them
    // once they are already running.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    // Undoes each step of onStart: updates, the energy listener and the EventBus registration.
    stopLocationUpdates();
    stopEnergyLevelListener();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The energy profile arrives asynchronously on the main executor. When the connector list has
   * status 1 and a non-null value, each type is mapped and "pref_key_connectors_detected" is set,
   * even if no type matched. In that case activateSupportedConnectors turns every connector off.
   * Any other status uses the same four outlets that types 1, 2, 3 and 4/5 map to.
   */
  protected void setupConnectorsFromCarInfo(CarInfo carInfo) {
    Executor executor = ContextCompat.getMainExecutor(getCarContext());
    carInfo.fetchEnergyProfile(executor, energyProfile -> {
      List<Outlet> outletsSupporteByEgo = new ArrayList<>();
      if (energyProfile.getEvConnectorTypes().getStatus() == 1) {
        List<Integer> evConnectorTypes = energyProfile.getEvConnectorTypes().getValue();

        if (evConnectorTypes != null) {
          for (Integer connectorType : evConnectorTypes) {
            Outlet outlet = matchEvConnectorTypeToOutlet(connectorType);
            if (outlet != null) {
              Log.d(TAG, "setupConnectorsFromCarInfo: Detected - " + outlet.getShortName());
              outletsSupporteByEgo.add(outlet);
            }
          }
          BaseApplication.preferences.edit().putBoolean("pref_key_connectors_detected", true).apply();
        }
      } else {
        // Default connectors when the car does not report its connector types.
        outletsSupporteByEgo.add(BaseApplication.appConfig.getOutlet(2, 0));
        outletsSupporteByEgo.add(BaseApplication.appConfig.getOutlet(7, 0));
        outletsSupporteByEgo.add(BaseApplication.appConfig.getOutlet(3, 0));
        outletsSupporteByEgo.add(BaseApplication.appConfig.getOutlet(13, 0));
      }
      activateSupportedConnectors(outletsSupporteByEgo);
    });
  }
}
