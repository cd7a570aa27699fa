/*
 * Sets up the application process: starts the Koin container and loads the feature modules, then
 * pulls shared services from it, prepares preferences, monitoring properties, notification
 * channels, Stripe, Braze and Firebase push registration. The class also listens for sign-in and
 * sign-out, and reacts by restoring or clearing per-user state, payment sources, notifications and
 * the FCM device registration. A nested activity lifecycle listener counts started activities to
 * find foreground and background transitions and posts an appearance record for a signed-in user.
 * The field initialisers use lazy Koin injection, so nothing is resolved before onCreate has
 * started Koin.
 */
package com.quaderix.plugshare;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.AsyncNotedAppOp;
import android.app.SyncNotedAppOp;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.stripe.android.PaymentConfiguration;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.JavaAppKoinKt;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.auth.UserStateListener;
import com.quaderix.plugshare.core.app.monitoring.property.ConnectivityMonitoringProperty;
import com.quaderix.plugshare.core.app.monitoring.property.SubscriptionStatusProperty;
import com.quaderix.plugshare.core.app.search.SearchUsageTracker;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.location.LocationRepository;
import com.quaderix.plugshare.core.data.model.Appearance;
import com.quaderix.plugshare.core.data.model.FcmPushRegistration;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.reviews.ReviewRepository;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.data.source.PaymentSourceManager;
import com.quaderix.plugshare.di.AppModuleKt;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.feature.addlocation.di.AddLocationFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.bookmarks.di.BookmarksFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.checkin.di.CheckinFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.locationdetail.di.LocationDetailFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.map.di.MapFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.photogallery.di.PhotoGalleryFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.profile.di.ProfileFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.search.di.SearchFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.tripplanner.di.TripPlannerFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.userregistration.di.UserRegistrationFeatureModuleKt;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.di.VehicleManagementModuleKt;
import com.quaderix.plugshare.mobile.framework.ui.di.MobileFrameworkUiModuleKt;
import com.quaderix.plugshare.mobile.framework.util.di.MobileUtilFrameworkModuleKt;
import com.quaderix.plugshare.monitoring.property.RsaiEnabledProperty;
import com.quaderix.plugshare.services.fcm.BrazeNotificationFactoryImpl;
import com.quaderix.plugshare.services.fcm.NewMessageFcmMessageProcessor;
import com.quaderix.plugshare.ui.common.NotificationHelper;
import com.quaderix.plugshare.ui.splashscreen.SplashScreenActivity;
import com.quaderix.plugshare.util.EspressoIdlingResource;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

/**
 * Acts as its own UserStateListener, so userSignedIn and userSignedOut run on this instance and
 * work with the repository, controller and preferences fields that onCreate fills.
 */
public class PSApplication extends BaseApplication implements UserStateListener {
  private static final String AMPLITUDE_KEY = "YzIzZjYwMDM2Mzc0ZmY5ZGI2YzVkYjA0NjU1NzQ5ZGU=";
  private static final String BRAZE_API_KEY = "YOUR_BRAZE_API_KEY";
  private static final String TAG = PSApplication.class.getSimpleName();

  /**
   * Log tag shared by every line written by the private-data access callback registered in
   * registerDataAccessAuditCallback.
   */
  public static final String TAG_DATA_ATTRIBUTION = "DATA_ATTRIBUTION";

  /**
   * Koin's inject returns a Lazy that resolves on the first getValue call, so this field can be
   * built before Koin is started as long as nothing reads it until onCreate has run.
   */
  private final Lazy<AppConfig> appConfig = KoinJavaComponent.inject(AppConfig.class);
  private final Lazy<ReviewRepository> reviewRepository = KoinJavaComponent.inject(ReviewRepository.class);

  private CognitoUserController cognitoUserController;
  private PlugShareRepository plugShareRepository;
  private AppActivityLifecycleListener appActivityLifecycleListener;
  private SharedPreferences sharedPreferences;

  /**
   * Static and replaced with a new instance on each onCreate, so anything holding the old
   * reference keeps a stale one.
   */
  public static EspressoIdlingResource espressoIdlingResource;
  /**
   * Assigned in onCreate and read through the class, so it is null until the application has been
   * created.
   */
  public static ActiveChargingSessionMonitor activeChargingSessionMonitor;

  /**
   * Resolved lazily through Koin. Its first getValue happens in userSignedIn or userSignedOut,
   * after onCreate has loaded the modules.
   */
  @Nullable
  public static Lazy<PaymentSourceManager> paymentSourceManager =
          KoinJavaComponent.inject(PaymentSourceManager.class);

  @Override
  public void onCreate() {
    // Koin must be started and all modules loaded before super.onCreate and before any
    // KoinJavaComponent.get below, because each of those lookups needs its definition already
    // registered.
    JavaAppKoinKt.start(this);
    JavaAppKoinKt.loadModules(
        AppModuleKt.getAppModule(),
        MobileFrameworkUiModuleKt.getMobileFrameWorkUiModule(),
        MobileUtilFrameworkModuleKt.getMobileUtilFrameworkModule(),
        MapFeatureModuleKt.getMapFeatureModule(),
        SearchFeatureModuleKt.getSearchFeatureModule(),
        VehicleManagementModuleKt.getVehicleManagementModule(),
        LocationDetailFeatureModuleKt.getLocationDetailFeatureModule(),
        ProfileFeatureModuleKt.getProfileFeatureModule(),
        CheckinFeatureModuleKt.getCheckinFeatureModule(),
        PhotoGalleryFeatureModuleKt.getPhotoGalleryFeatureModule(),
        BookmarksFeatureModuleKt.getBookmarksFeatureModule(),
        AddLocationFeatureModuleKt.getAddLocationFeatureModule(),
        UserRegistrationFeatureModuleKt.getUserRegistrationModule(),
            TripPlannerFeatureModuleKt.getTripPlannerFeatureModule()
    );
    // Runs only after the container is ready, so whatever the base class resolves from Koin can
    // find its definitions.
    super.onCreate();
    Monitoring.registerProperties(RsaiEnabledProperty.Config.INSTANCE);
    // Registered early in startup so that later data accesses are logged on Android R and newer.
    registerDataAccessAuditCallback();

    // These three fields are used later by the sign-in and sign-out callbacks and by
    // activateDefaultVehicle, so they must be set before any user-state event arrives.
    plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);
    cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
    sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);
    espressoIdlingResource = new EspressoIdlingResource();

    // installDefaultEventBus throws if the default bus already exists, so this must run before any
    // call to EventBus.getDefault().
    EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();

    // The preference steps need the sharedPreferences field assigned above. The temporary filters
    // are cleared on every launch, while the defaults are written only once.
    clearTempPreferences();
    initializeDefaultPreferenceValues();
    checkConnectivity();

    // The monitor is built from the repository and the shared preferences, and it refreshes the
    // charging session once at startup.
    activeChargingSessionMonitor = ActiveChargingSessionMonitor.getInstance(KoinJavaComponent.get(PlugShareRepository.class), sharedPreferences);
    activeChargingSessionMonitor.refreshChargingSession();

    NotificationHelper.createNotificationChannels(this);

    // The tracker is a ComponentCallbacks, so from here on it receives configuration and memory
    // callbacks for the application.
    registerComponentCallbacks(KoinJavaComponent.get(SearchUsageTracker.class));

    initStripe();

    BillingPreferences billingPreferences = KoinJavaComponent.get(BillingPreferences.class);
    // A stored purchase token counts as an active ad-free subscription. A null token reports
    // false.
    boolean isAdFreeSubscriptionPurchased = billingPreferences.getAdFreeSubscriptionPurchaseToken() != null;
    Monitoring.setProperties(new SubscriptionStatusProperty(isAdFreeSubscriptionPurchased));

    // The listener gets the LocationDataSource as its LocationRepository and keeps its own state,
    // so sign-in later reaches it through applyUserInitialized.
    appActivityLifecycleListener = new AppActivityLifecycleListener(
        cognitoUserController,
        plugShareRepository,
        KoinJavaComponent.get(LocationDataSource.class),
        KoinJavaComponent.get(SponsorMonitoringProvider.class)
    );
    registerActivityLifecycleCallbacks(appActivityLifecycleListener);
    registerBrazeActivityLifecycleCallbackListener();

    // Braze builds its notifications through this factory, which is given a new-message processor
    // bound to this context.
    Braze.setCustomBrazeNotificationFactory(new BrazeNotificationFactoryImpl(this,
        new NewMessageFcmMessageProcessor(this)));
    // The receiver is registered as not exported, so other apps cannot deliver this custom action
    // to it.
    ContextCompat.registerReceiver(
        this,
        new NewMessageFcmMessageProcessor.NewMessageBroadcastReceiver(),
        new IntentFilter("com.quaderix.plugshare.NEW_MESSAGE_RECEIVED"),
        ContextCompat.RECEIVER_NOT_EXPORTED);
    // The default Firebase app is initialised before registerPushTokenWithBraze, so
    // FirebaseMessaging.getInstance can find it.
    FirebaseApp.initializeApp(this);
    registerPushTokenWithBraze();
  }

  /**
   * Returns this instance, so user-state events go to userSignedIn and userSignedOut in this
   * class.
   */
  @Override
  protected UserStateListener getUserStateListener() {
    return this;
  }

  @NonNull
  @Override
  protected String getAmplitudeKey() {
    return AMPLITUDE_KEY;
  }

  @NonNull
  @Override
  protected BrazeConfig getBrazeConfig() {
    // Braze takes the small notification icon as a resource entry name rather than an id. The
    // accent colour is resolved against this context.
    return new BrazeConfig.Builder()
        .setApiKey(BRAZE_API_KEY)
        .setCustomEndpoint("sdk.iad-06.braze.com")
        // You can set other Braze SDK configuration options here.
        .setIsAutomaticLocationCollectionEnabled(true)
        .setHandlePushDeepLinksAutomatically(true)
        .setPushDeepLinkBackStackActivityEnabled(false)
        .setSmallNotificationIcon(getResources().getResourceEntryName(R.drawable.ic_notification_small))
        .setDefaultNotificationAccentColor(ContextCompat.getColor(this, R.color.plugshare_blue))
        .build();
  }

  /**
   * Fetches the current FCM token asynchronously and asks the repository to unregister it with a
   * null user id. If the token fetch fails, nothing is sent and nothing is logged.
   */
  private void unregisterFcm() {
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        FcmPushRegistration registration = new FcmPushRegistration(null, task.getResult());
        plugShareRepository.unregisterDevice(registration);
      }
    });
  }

  /**
   * Called from userSignedIn. It fetches the FCM token asynchronously and registers it under the
   * signed-in user's id.
   */
  private void registerFcm() {
    Log.d(TAG, "registerFcm() called");
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
      // On failure, the exception is logged locally and also sent to Monitoring, and no
      // registration happens.
      if (!task.isSuccessful()) {
        String message = "Fetching FCM registration token failed";
        Log.w(TAG, message, task.getException());
        Monitoring.log("PSApplication/registerFcm - " + message + ": " + task.getException());
        return;
      }

      String token = task.getResult();
      // The user is read when the token arrives, not when the call is made. If the user signed out
      // in between, getUser returns null and registration is skipped.
      User user = cognitoUserController.getUser();
      if (user != null) {
        FcmPushRegistration registration = new FcmPushRegistration(String.valueOf(user.getId()), token);
        plugShareRepository.registerDevice(registration);
      }
    });
  }

  /**
   * Replaces the map connector filters with those of the last used vehicle. With no such vehicle,
   * the existing filters are left unchanged.
   */
  private void activateDefaultVehicle() {
    UserVehicle vehicle = VehiclesHelper.getLastVehicle(cognitoUserController.getUser(), sharedPreferences);

    if (vehicle != null) {
      SharedPreferences.Editor editor = sharedPreferences.edit();

      // Every filterable outlet key is first set to false. For connector 3 and power 2 the key is
      // "pref_key_connector_3_power_2", and Locale.US keeps the digits ASCII.
      for (Outlet outlet : appConfig.getValue().getFilterableOutlets()) {
        editor.putBoolean(
                String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outlet.getConnector(), outlet.getPower()), false
        );
      }
      // The vehicle's outlets are then switched back to true. Both loops write to one editor, so
      // the final state is exactly the vehicle's set of outlets.
      for (Outlet outlet : vehicle.getEnabledOutletFilters()) {
        editor.putBoolean(
                String.format(Locale.US, "pref_key_connector_%1$d_power_%2$d", outlet.getConnector(), outlet.getPower()), true
        );
      }
      // A single apply commits all keys together, so readers never see the all-false intermediate
      // state.
      editor.apply();
    }
  }

  /**
   * Removes the active session, the last payment source and the last vehicle on sign-out, so the
   * next user does not inherit them.
   */
  private void removeUserPreferences() {
    sharedPreferences
            .edit()
            .remove("active_session_id")
            .remove("last_payment_source_id")
            .remove("LAST_VEHICLE")
            .apply();
  }

  /**
   * These two filters are cleared on every launch, so they never carry over from a previous
   * process.
   */
  private void clearTempPreferences() {
    sharedPreferences.edit().remove("pref_key_pwps_filter").remove("pref_key_hotel_filter").apply();
  }

  /**
   * Guarded by the "_has_set_default_values" flag, so it runs only on the first launch and later
   * changes by the user are kept.
   */
  private void initializeDefaultPreferenceValues() {
    if (!sharedPreferences.getBoolean("_has_set_default_values", false)) {
      // Passing true for readAgain applies the XML defaults even if they have been read before.
      // Existing values are not overwritten.
      PreferenceManager.setDefaultValues(this, R.xml.general_preferences, true);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // The country comes from the default locale at first launch. US, GB and LR get miles, so
      // "US" gives "mi" and "DE" gives "km". An empty country code falls through to "km".
      String countryCode = Locale.getDefault().getCountry();
      if (countryCode.equals("US")
          || countryCode.equals("GB")
          || countryCode.equals("LR")) {
        editor.putString(getString(com.quaderix.plugshare.core.app.R.string.pref_key_distance_units), "mi");
      } else {
        editor.putString(getString(com.quaderix.plugshare.core.app.R.string.pref_key_distance_units), "km");
      }
      // The flag is written in the same apply as the units, so both are stored together.
      editor.putBoolean("_has_set_default_values", true);
      editor.apply();
    }
  }

  /**
   * Takes a single snapshot at startup. A null NetworkInfo, meaning no active network, is reported
   * as disconnected.
   */
  private void checkConnectivity() {
    ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
    boolean isConnected = false;
    if (networkInfo != null && networkInfo.isConnected()) {
      isConnected = true;
    }

    Monitoring.setProperties(new ConnectivityMonitoringProperty(isConnected));
  }

  /**
   * Runs the sign-in steps. Setting isUserInitialized last means the lifecycle listener only posts
   * appearances once the other steps have been started.
   */
  @Override
  public void userSignedIn() {
    activateDefaultVehicle();
    paymentSourceManager.getValue().refreshPaymentSources();
    registerFcm();
    reviewRepository.getValue().prefetchReviewQuestions(); // Prefetch review questions
    AppActivityLifecycleListener.applyUserInitialized(appActivityLifecycleListener, true);
  }

  /**
   * Clears the per-user preferences and payment sources, cancels the five user-related
   * notifications, and unregisters this device's FCM token.
   */
  @Override
  public void userSignedOut() {
    removeUserPreferences();
    paymentSourceManager.getValue().clearPaymentSources();

    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
    notificationManagerCompat.cancel(NotificationConstants.NOTIFICATION_ID_CHARGING_NOW);
    notificationManagerCompat.cancel(NotificationConstants.NOTIFICATION_ID_MESSAGES);
    notificationManagerCompat.cancel(NotificationConstants.NOTIFICATION_ID_PWPS_SESSION);
    notificationManagerCompat.cancel(NotificationConstants.NOTIFICATION_ID_SURVEY);
    notificationManagerCompat.cancel(NotificationConstants.NOTIFICATION_ID_LOCATION_ALERT);
    unregisterFcm();
  }

  /**
   * Tracks how many activities are started in order to detect app-level foreground and background
   * transitions, and posts an appearance when the app returns after a real absence.
   */
  private static class AppActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Gap in milliseconds below which a stop-then-start is treated as a rotation or a quick switch
     * rather than a new session.
     */
    private static final int ROTATION_TIME = 500;
    private final CognitoUserController cognitoUserController;
    private final PlugShareRepository plugShareRepository;
    private final LocationRepository locationRepository;
    private final SponsorMonitoringProvider sponsorMonitoringProvider;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. Zero means no
     * activity is visible, so the app is in the background.
     */
    private int numStarted;
    /**
     * Stays 0 until the first background transition, so the first foreground always counts as a
     * new session.
     */
    private long timeAppBackgrounded;
    /**
     * Set true only through applyUserInitialized from userSignedIn, and read by sendAppearance.
     */
    private boolean isUserInitialized = false;


    public AppActivityLifecycleListener(
            CognitoUserController cognitoUserController,
            PlugShareRepository plugShareRepository,
            LocationRepository locationRepository,
            SponsorMonitoringProvider sponsorMonitoringProvider
    ) {
      this.cognitoUserController = cognitoUserController;
      this.plugShareRepository = plugShareRepository;
      this.locationRepository = locationRepository;
      this.sponsorMonitoringProvider = sponsorMonitoringProvider;
    }

    /**
     * Static entry point used from the anonymous callbacks to reach the private sendAppearance of
     * a given listener.
     */
    static void dispatchAppearance(AppActivityLifecycleListener listener, Appearance appearance) {
      listener.sendAppearance(appearance);
    }

    static void applyUserInitialized(AppActivityLifecycleListener listener, boolean isUserInitialized) {
      listener.setUserInitialized(isUserInitialized);
    }

    /**
     * Posts only when sign-in has run, a user exists and the email is verified. The earlier check
     * in onActivityStarted tests only for a non-null user.
     */
    private void sendAppearance(final Appearance appearance) {
      // Make sure the user is logged in before performing this logic
      if (isUserInitialized && cognitoUserController.getUser() != null && cognitoUserController.isUserEmailVerified()) {
        plugShareRepository.postAppearance(cognitoUserController.getUser().getId(), appearance);
      }
    }

    private void setUserInitialized(boolean isUserInitialized) {
      this.isUserInitialized = isUserInitialized;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
      // Zero before the increment means this start brings the app from background to foreground.
      if (numStarted == 0) {
        // For example, a stop at 1000 ms followed by a start at 1300 ms gives 300, which is not
        // above 500, so no appearance is sent. On the first launch the result is the full current
        // epoch time, which is far above 500.
        long timeRotated = System.currentTimeMillis() - timeAppBackgrounded;
        // if we got here from the app being swiped to the background or a screen rotation,
        // there is no reason to count this as a new session.  Also, only report the
        // appear if the user is currently logged in.
        if (timeRotated > ROTATION_TIME && cognitoUserController.getUser() != null) {
          // The Firebase installation id serves as the device token. It stays null if the task
          // fails or returns null.
          FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
            String deviceToken = null;
            if (task.isSuccessful()) {
              if (task.getResult() != null) {
                deviceToken = task.getResult();
              }
            }

            final String finalDeviceToken = deviceToken;

            // The location lookup is asynchronous, so the appearance is built inside its
            // callbacks.
            locationRepository.getLastLocation(new LocationCallback() {
              @Override
              public void onFailure(@Nullable String message) {
                // On failure, the appearance is still sent, with null latitude and longitude.
                Appearance appearance = new Appearance(new Date(), finalDeviceToken, null, null);
                dispatchAppearance(AppActivityLifecycleListener.this, appearance);
              }

              @Override
              public void onSuccess(@Nullable GeoJsonCoordinate result) {
                // A successful lookup with a null coordinate sends nothing.
                if (result != null) {
                  Appearance appearance = new Appearance(new Date(), finalDeviceToken, result.getLatitude(), result.getLongitude());
                  dispatchAppearance(AppActivityLifecycleListener.this, appearance);
                }
              }
            });
          });
        }

        // Called on every background-to-foreground transition, whether or not an appearance was
        // sent.
        sponsorMonitoringProvider.appEnteredForeground();
      }
      // The increment comes after the zero check, so only the first started activity triggers the
      // foreground logic.
      numStarted++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
      numStarted--;
      // Reaching zero means the last visible activity stopped. The time recorded here feeds the
      // rotation check in onActivityStarted.
      if (numStarted == 0) {
        timeAppBackgrounded = System.currentTimeMillis();

        sponsorMonitoringProvider.appEnteredBackground(timeAppBackgrounded);
      }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
  }

  /**
   * Stripe is initialised with the publishable key literal before any payment flow runs.
   */
  private void initStripe() {
    PaymentConfiguration.init(
            this,
            "YOUR_STRIPE_PUBLISHABLE_KEY"
    );
  }

  private void registerDataAccessAuditCallback() {
    // AppOpsManager.OnOpNotedCallback exists only on API 30 (R) and newer, so older devices skip
    // the audit logging entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      AppOpsManager.OnOpNotedCallback onOpNotedCallback =
              new AppOpsManager.OnOpNotedCallback() {

                private void logPrivateDataAccess(String op, String attributionTag, String message) {
                  Log.v(
                          TAG_DATA_ATTRIBUTION,
                          "Private data accessed. " +
                                  "Operation: " + op + "\n" +
                                  "Attribution Tag: " + attributionTag + "\n" +
                                  "Stack Trace:\n" + message);
                }

                @Override
                public void onSelfNoted(@NonNull SyncNotedAppOp op) {
                  // Synchronous ops are noted on the calling thread, so a new Throwable captures
                  // the stack that made the access.
                  logPrivateDataAccess(op.getOp(), op.getAttributionTag(), Arrays.toString(new Throwable().getStackTrace()));
                }

                @Override
                public void onNoted(@NonNull SyncNotedAppOp op) {
                  logPrivateDataAccess(op.getOp(), op.getAttributionTag(), Arrays.toString(new Throwable().getStackTrace()));
                }

                @Override
                public void onAsyncNoted(@NonNull AsyncNotedAppOp asyncOp) {
                  // Asynchronous ops arrive later without the original stack, so the message
                  // supplied by the system is logged instead.
                  logPrivateDataAccess(asyncOp.getOp(), asyncOp.getAttributionTag(), asyncOp.getMessage());
                }
              };
      AppOpsManager appOpsManager = getSystemService(AppOpsManager.class);
      if (appOpsManager != null) {
        // Callbacks run on the main executor. The call is skipped if the service lookup returns
        // null.
        appOpsManager.setOnOpNotedCallback(getMainExecutor(), onOpNotedCallback);
      }
    }
  }

  /**
   * Registers Braze's lifecycle listener for every activity except the splash screen, which is
   * excluded through the set passed in.
   */
  private void registerBrazeActivityLifecycleCallbackListener() {
    Set<Class<?>> blacklist = new HashSet<>();
    blacklist.add(SplashScreenActivity.class);
    registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(true, true, blacklist));
  }

  /**
   * Hands the current FCM token to Braze at startup. If the token fetch fails, the token is not
   * set and nothing is logged.
   */
  private void registerPushTokenWithBraze() {
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
      if (task.isSuccessful()) {
        String token = task.getResult();
        Braze.getInstance(this).setRegisteredPushToken(token);
      }
    });
  }
}
