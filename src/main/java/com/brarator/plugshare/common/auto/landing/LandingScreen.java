/*
 * Builds the landing car screen: a place-list map with rows for nearby chargers, an optional beta
 * nearby row, bookmarks, trips and settings, plus a search action. Each click pushes another
 * screen. It routes to a login prompt when no user is signed in, or to a permission request when
 * location permission is missing. currentLocation is the shared state: it is set at creation,
 * replaced by a local broadcast receiver that is registered on resume and unregistered on stop,
 * and passed to the pushed screens. Each accepted location update invalidates the screen, so
 * onGetTemplate rebuilds the map anchor.
 */
package com.brarator.plugshare.common.auto.landing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.auto.bookmarks.BookmarksListMapScreen;
import com.brarator.plugshare.common.auto.loginsignup.LogInPromptScreen;
import com.brarator.plugshare.common.auto.nearby.NearbyLocationListMapScreen;
import com.brarator.plugshare.common.auto.permissions.PermissionRequestScreen;
import com.brarator.plugshare.common.auto.search.SearchScreen;
import com.brarator.plugshare.common.auto.settings.SettingsScreen;
import com.brarator.plugshare.common.auto.trips.TripListScreen;
import com.brarator.plugshare.common.location.LocationProvider;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate;

public class LandingScreen extends Screen implements DefaultLifecycleObserver {

  private static final String TAG = "LandingScreen";
  /**
   * Fallback anchor coordinates, used only while currentLocation is null.
   */
  private static final LatLng LOS_ANGELES = new LatLng(34.052235, -118.243683);

  /**
   * Not final because the receiver overwrites it. It may be null from creation until the first
   * broadcast arrives.
   */
  private GeoJsonCoordinate currentLocation;
  private final boolean enableBetaFeatures;

  /**
   * One instance is kept so that onStop unregisters the same object that onResume registered.
   */
  private final LocationUpdateReceiver locationUpdateReceiver = new LocationUpdateReceiver();

  private class LocationUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast without a "coordinate" extra yields null and is ignored, so the previous
      // location stays in use.
      final GeoJsonCoordinate location = intent.getParcelableExtra("coordinate");
      if (location != null) {
        Log.v(TAG, "LocationUpdateReceiver/onReceive: location = " + location);
        currentLocation = location;
        // Invalidating asks the host for a new template, which re-runs onGetTemplate with the new
        // anchor.
        invalidate();
      }
    }
  }

  private LandingScreen(@NonNull CarContext carContext,
                        GeoJsonCoordinate currentLocation,
                        boolean enableBetaFeatures) {
    super(carContext);
    this.currentLocation = currentLocation;
    this.enableBetaFeatures = enableBetaFeatures;
    // This observation drives onResume and onStop below, and with them the receiver registration.
    getLifecycle().addObserver(this);
  }

  @NonNull
  public static LandingScreen create(@NonNull CarContext carContext,
                                     GeoJsonCoordinate currentLocation,
                                     boolean enableBetaFeatures) {
    return new LandingScreen(carContext, currentLocation, enableBetaFeatures);
  }

  @NonNull
  private String getAppName() {
    // The label comes from the package manager, so the title follows the installed app label
    // rather than a string resource here.
    return getCarContext().getApplicationInfo()
        .loadLabel(getCarContext().getPackageManager())
        .toString();
  }

  @NonNull
  @Override
  public Template onGetTemplate() {
    // Rows appear in insertion order: Nearby, the optional beta row, Bookmarks, Trips, Settings.
    // That gives five rows with beta features on and four without.
    final ItemList.Builder itemListBuilder = new ItemList.Builder();
    itemListBuilder.addItem(new Row.Builder()
        .setTitle(getCarContext().getString(R.string.nearby))
        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
            R.drawable.ic_baseline_near_me_24)).build())
        .setOnClickListener(() -> onNearbyClicked(false))
        .setBrowsable(true)
        .build());
    // Both nearby rows share onNearbyClicked and differ only in the showBest flag they pass.
    if (enableBetaFeatures) {
      itemListBuilder.addItem(new Row.Builder()
          .setTitle(getCarContext().getString(R.string.title_nearby_best))
          .setOnClickListener(() -> onNearbyClicked(true))
          .setBrowsable(true)
          .build());
    }
    itemListBuilder.addItem(new Row.Builder()
        .setTitle(getCarContext().getString(R.string.title_bookmarks))
        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
            R.drawable.ic_baseline_star_outline_24)).build())
        .setOnClickListener(this::onBookmarksClicked)
        .setBrowsable(true)
        .build());
    itemListBuilder.addItem(new Row.Builder()
        .setTitle(getCarContext().getString(R.string.title_trips))
        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
            R.drawable.ic_baseline_drive_eta_24)).build())
        .setOnClickListener(this::onTripsClicked)
        .setBrowsable(true)
        .build());
    itemListBuilder.addItem(new Row.Builder()
        .setTitle(getCarContext().getString(R.string.item_settings))
        .setImage(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
            R.drawable.ic_baseline_settings_24)).build())
        .setOnClickListener(this::onSettingsClicked)
        .setBrowsable(true)
        .build());
    // Anchor the map on the current location, or Los Angeles when it is unknown
    final Place place = currentLocation != null ?
        new Place.Builder(CarLocation.create(currentLocation.getLatitude(),
            currentLocation.getLongitude()))
            .build() :
        new Place.Builder(CarLocation.create(LOS_ANGELES.latitude, LOS_ANGELES.longitude)).build();

    return new PlaceListMapTemplate.Builder().setHeaderAction(Action.APP_ICON)
        .setItemList(itemListBuilder.build())
        .setActionStrip(makeActionStrip())
        .setTitle(getAppName())
        .setCurrentLocationEnabled(LocationProvider.hasLocationPermission(getCarContext()))
        .setAnchor(place)
        .build();
  }

  @NonNull
  private ActionStrip makeActionStrip() {
    // The strip holds a single search action whose icon is tinted white.
    return new ActionStrip.Builder()
        .addAction(new Action.Builder()
            .setTitle(getCarContext().getString(R.string.search))
            .setOnClickListener(this::onSearchClicked)
            .setIcon(new CarIcon.Builder(IconCompat.createWithResource(getCarContext(),
                R.drawable.ic_baseline_search)
                .setTint(Color.WHITE)).build())
            .build())
        .build();
  }

  private void onSearchClicked() {
    BaseApplication.firebaseCrashlytics.log("onSearchClicked");
    // currentLocation may still be null here; SearchScreen receives it as is, along with the
    // shared repository.
    getScreenManager().push(SearchScreen.create(getCarContext(),
        BaseApplication.plugShareRepository,
        currentLocation));
  }

  private void onBookmarksClicked() {
    BaseApplication.firebaseCrashlytics.log("onBookmarksClicked");
    // A null user counts as signed out and leads to a login prompt whose reason string is specific
    // to favorites.
    if (BaseApplication.cognitoUserController.getUser() != null) {
      getScreenManager().push(new BookmarksListMapScreen(getCarContext(), currentLocation));
    } else {
      getScreenManager().push(
          LogInPromptScreen.create(getCarContext(), R.string.reason_format_add_favorite));
    }
  }

  private void onTripsClicked() {
    BaseApplication.firebaseCrashlytics.log("onTripsClicked");
    if (BaseApplication.cognitoUserController.getUser() != null) {
      getScreenManager().push(TripListScreen.create(getCarContext(), currentLocation));
    } else {
      getScreenManager().push(
          LogInPromptScreen.create(getCarContext(), R.string.reason_format_trips));
    }
  }

  private void onSettingsClicked() {
    BaseApplication.firebaseCrashlytics.log("onSettingsClicked");
    getScreenManager().push(SettingsScreen.create(getCarContext()));
  }

  private void showNearbyDefault(boolean showBest) {
    // A null outlet passes no outlet filter to the nearby screen.
    getScreenManager().push(
        new NearbyLocationListMapScreen(getCarContext(), currentLocation, null, showBest));
  }

  private void showNearbyCCS(boolean showBest) {
    // Looks up an outlet with fixed arguments from the app data controller and passes it to the
    // nearby screen as its outlet argument.
    final Outlet outlet = BaseApplication.appDataController.getOutlet(13, 0);
    getScreenManager().push(
        new NearbyLocationListMapScreen(getCarContext(), currentLocation, outlet, showBest));
  }

  private void showNearbyChademo(boolean showBest) {
    // Same as above but with a different fixed first argument to getOutlet.
    final Outlet outlet = BaseApplication.appDataController.getOutlet(3, 0);
    getScreenManager().push(
        new NearbyLocationListMapScreen(getCarContext(), currentLocation, outlet, showBest));
  }

  private void onNearbyClicked(boolean showBest) {
    BaseApplication.firebaseCrashlytics.log("onNearbyClicked");
    // Permission is checked first; without it, no preference is read and the permission screen is
    // pushed instead.
    if (LocationProvider.hasLocationPermission(getCarContext())) {
      // When the connectors-detected preference is true, aap_nearby_option is never consulted and
      // a null outlet is always passed.
      if (BaseApplication.preferences.getBoolean("pref_key_connectors_detected", false)) {
        getScreenManager().push(
            new NearbyLocationListMapScreen(getCarContext(), currentLocation, null, showBest));
      } else {
        final String aapNearbyOption =
            BaseApplication.preferences.getString("aap_nearby_option", "my filters");
        // The constant goes first in each comparison, so a null preference string makes equals
        // return false and does not throw.
        if ("ccs".equals(aapNearbyOption)) {
          showNearbyCCS(showBest);
        } else if ("chademo".equals(aapNearbyOption)) {
          showNearbyChademo(showBest);
        } else {
          showNearbyDefault(showBest);
        }
      }
    } else {
      getScreenManager().push(PermissionRequestScreen.create(getCarContext()));
    }
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    final Bundle params = new Bundle();
    params.putString("screen_name", getClass().getSimpleName());
    BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);
    // The receiver listens only for the "location_update" action, and only between resume and
    // stop.
    LocalBroadcastManager.getInstance(getCarContext())
        .registerReceiver(locationUpdateReceiver, new IntentFilter("location_update"));
  }

  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    // This pairs with the registration in onResume. After stop, broadcasts no longer update
    // currentLocation until the next resume.
    LocalBroadcastManager.getInstance(getCarContext())
        .unregisterReceiver(locationUpdateReceiver);
  }
}
