/*
 * Sets up process-wide state when the app starts and keeps it in public static fields, so that
 * receivers, workers and interceptors with no reference to the application can read it. onCreate
 * runs in a fixed order: it wraps the crash handler, then creates the ad provider, preferences,
 * Picasso and Firebase, then chooses a location source and builds the location repository. After
 * that it creates the user controller and the app config, and it calls initialize on the
 * controller last. Subclasses supply the repository, the payment source manager and the user-state
 * listener through abstract hooks. The search usage tracker is the only member created lazily, on
 * first request.
 */
package com.brarator.plugshare.common;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brarator.adprovider.AdProvider;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.common.auth.UserStateListener;
import com.brarator.plugshare.common.pwps.IPaymentSourceManager;
import com.brarator.plugshare.common.resource.DefaultStringProvider;
import com.brarator.plugshare.common.resource.StringProvider;
import com.brarator.plugshare.common.search.SearchUsageTracker;
import com.brarator.plugshare.common.util.RemoteServiceExceptionHandler;
import com.brarator.plugshare.data.ConfigRepository;
import com.brarator.plugshare.data.PlugShareRepository;
import com.brarator.plugshare.data.location.FusedLocationProviderSource;
import com.brarator.plugshare.data.location.LocationDataSource;
import com.brarator.plugshare.data.location.LocationManagerSource;
import com.brarator.plugshare.data.location.LocationRepository;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.core.config.AppConfig;

import java.util.UUID;

public abstract class BaseApplication extends Application {
    private static final String TAG = BaseApplication.class.getSimpleName();

    public static boolean aaosCarConnection;

    public static FirebaseAnalytics firebaseAnalytics;
    public static FirebaseCrashlytics firebaseCrashlytics;

    /**
     * Stays null until the first call to getSearchUsageTracker; onCreate never creates it.
     */
    private static SearchUsageTracker searchUsageTracker;

    public static CognitoUserController cognitoUserController;
    public static SharedPreferences preferences;

    public static AppConfig appConfig;

    public static LocationRepository locationRepository;

    public static AdProvider adProvider;

    public static IPaymentSourceManager paymentSourceManager;

    public static PlugShareRepository plugShareRepository;

    /**
     * Must not be called before onCreate has assigned preferences, because initSearchUsageId reads
     * and writes them.
     */
    public static SearchUsageTracker getSearchUsageTracker() {
        if (searchUsageTracker == null) {
            searchUsageTracker = SearchUsageTracker.getInstance();
            searchUsageTracker.setUsageId(initSearchUsageId());
        }
        return searchUsageTracker;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public CognitoUserController getCognitoUserController() {
        return cognitoUserController;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public LocationRepository getLocationRepository() {
        return locationRepository;
    }

    /**
     * Implementations may return null, and whatever they return goes straight into
     * CognitoUserController.getInstance during onCreate.
     */
    @Nullable
    public abstract IPaymentSourceManager getPaymentSourceManager();

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * onCreate calls this twice, once for the user controller and once for the config repository.
     */
    public abstract PlugShareRepository getPlugShareRepository();

    /**
     * Each call builds a new provider around the application context.
     */
    public StringProvider getStringProvider() {
        return new DefaultStringProvider(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // setup global error reporter
        Thread.UncaughtExceptionHandler defaultErrorHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The remote-reporting wrapper is installed only when a default handler already exists,
        // and it receives that handler. If there is none, the default stays unset.
        if (null != defaultErrorHandler) {
            Thread.setDefaultUncaughtExceptionHandler(new RemoteServiceExceptionHandler(defaultErrorHandler));
        }

        adProvider = AdProvider.Companion.getInstance(this, false);

        Context context = this;

        // On API 31 and later, the location client and LocationManager are obtained through an
        // attribution context tagged "default". Every other call in this method still uses the
        // application itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context = createAttributionContext("default");
        }

        // This must come before the location repository, the user controller and any search usage
        // id lookup, because all of them take or read these preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initPicasso();

        firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        firebaseAnalytics.setUserProperty("debug", "false");

        LocationDataSource locationDataSource;
        // The fused provider is used only when Play Services reports SUCCESS. In every other case
        // the platform LocationManager is used.
        if (isGooglePlayServicesAvailable()) {
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            locationDataSource = FusedLocationProviderSource.Companion.getInstance(fusedLocationProviderClient);
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationDataSource = LocationManagerSource.Companion.getInstance(locationManager);
        }

        locationRepository = LocationRepository.Companion.getInstance(locationDataSource, preferences);

        AccountManager accountManager = AccountManager.get(this);
        // These abstract hooks run inside onCreate, so a subclass must be able to answer them at
        // this point.
        cognitoUserController = CognitoUserController.getInstance(accountManager, getPlugShareRepository(), getPaymentSourceManager(),
                preferences, firebaseAnalytics);
        // The listener is attached before initialize is called at the end of onCreate.
        cognitoUserController.setUserStateListener(getUserStateListener());

        appConfig = AppConfig.getInstance(ConfigRepository.getInstance(this, getPlugShareRepository()));

        // Runs last, after appConfig and the listener are both in place.
        cognitoUserController.initialize(this);
    }

    abstract protected UserStateListener getUserStateListener();

    private void initPicasso() {
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }

    /**
     * On the first call this generates a random UUID and stores it under "usage_id", so later
     * launches reuse the same id. apply writes the value in the background.
     */
    private static String initSearchUsageId() {
        String usageId = preferences.getString("usage_id", null);

        if (null == usageId) {
            usageId = UUID.randomUUID().toString();
            preferences.edit().putString("usage_id", usageId).apply();
        }

        return usageId;
    }

    /**
     * Any status other than SUCCESS counts as unavailable, including states where Play Services is
     * present but needs an update.
     */
    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(this);
        return code == ConnectionResult.SUCCESS;
    }
}
