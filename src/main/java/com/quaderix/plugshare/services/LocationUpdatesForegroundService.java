package com.quaderix.plugshare.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.app.constants.NotificationConstants;

/**
 * Service for tracking location when requested.
 */
public class LocationUpdatesForegroundService extends Service {
    private static final String TAG = LocationUpdatesForegroundService.class.getSimpleName();

    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "started_from_notification";

    private final IBinder mBinder = new LocalBinder();

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent than this
     * value.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Provides access to the Fused Location Provider API.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Callback for changes in location.
     */
    private LocationCallback locationCallback;

    /**
     * Built in onCreate. Its 10000 ms interval and 10000 / 2 = 5000 ms fastest interval bound how
     * often updates arrive.
     */
    private LocationRequest locationRequest;

    public LocationUpdatesForegroundService() {
    }

    /**
     * Sets the location request parameters.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Fetches the last known location and handles it if one is available.
     */
    private void getLastLocation() {
        try {
            fusedLocationProviderClient.getLastLocation()
                    .addOnCompleteListener(task -> {
                        // The result is null when the device has no cached fix. That case is only
                        // logged, and no broadcast is sent.
                        if (task.isSuccessful() && task.getResult() != null) {
                            onNewLocation(task.getResult());
                        } else {
                            Log.d(TAG, "getLastLocation/onComplete: failed to get location");
                        }
                    });
        } catch (SecurityException unlikely) {
            // A missing permission is reported to Crashlytics rather than rethrown, so onCreate
            // still completes.
            BaseApplication.firebaseCrashlytics.log("Location permission not granted");
            BaseApplication.firebaseCrashlytics.recordException(unlikely);
        }
    }

    /**
     * Returns the {@link Notification} used as part of the foreground service.
     */
    private Notification getNotification() {
        Intent intent = new Intent(this, LocationUpdatesForegroundService.class);

        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        // The PendingIntent that leads to a call to onStartCommand() in this service.
        PendingIntent servicePendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On API 26+ the "location_updates" channel must already exist, or the foreground
        // notification cannot be posted.
        return new NotificationCompat.Builder(this, "location_updates")
                .setContentIntent(servicePendingIntent)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentText(getString(com.quaderix.plugshare.core.feature.autoui.R.string.notification_text_foreground_service))
                .setSmallIcon(R.drawable.ic_notification_small)
                .setColor(getResources().getColor(R.color.plugshare_blue, null))
                .setWhen(System.currentTimeMillis())
                .build();
    }

    /**
     * Handles a new location.
     */
    private void onNewLocation(Location location) {
        Log.v(TAG, "onNewLocation");

        // In-process broadcast only. Receivers must register for "location_update" and read the
        // "coordinate" extra.
        Intent intent = new Intent("location_update");
        intent.putExtra("coordinate", new GeoJsonCoordinate(location.getLatitude(), location.getLongitude()));
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");

        // Runs as a foreground location service while a client is bound.
        int foregroundServiceType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0;
        // Goes foreground on every bind, using notification id NOTIFICATION_ID_LOCATION_UPDATES.
        ServiceCompat.startForeground(this, NotificationConstants.NOTIFICATION_ID_LOCATION_UPDATES, getNotification(), foregroundServiceType);
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // From S the provider client uses an attribution context with the tag "default", so
        // location access is attributed to that tag.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                      ? this.createAttributionContext("default") : this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // A result may batch several fixes; only the most recent is broadcast.
                onNewLocation(locationResult.getLastLocation());
            }
        };

        createLocationRequest();
        // Sends any cached fix right away, before requestLocationUpdates is called.
        getLastLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If started from the notification, stop location updates.
        if (intent != null) {
            boolean startedFromNotification = intent.getBooleanExtra(EXTRA_STARTED_FROM_NOTIFICATION, false);
            if (startedFromNotification) {
                removeLocationUpdates();
            }
        }

        // Not recreated by the system after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");

        // Called when the last client has unbound from this service: stop updates and leave the foreground.
        removeLocationUpdates();
        // Removes the notification as well. Returning false means onRebind is never called.
        stopForeground(true);
        return false;
    }

    /**
     * Class used for the client Binder. Since this service runs in the same process as its clients,
     * we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        /**
         * Returns this instance of LocationUpdatesForegroundService so clients can call public methods.
         */
        public LocationUpdatesForegroundService getService() {
            return LocationUpdatesForegroundService.this;
        }
    }

    /**
     * Removes location updates. A {@link SecurityException} is only logged.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            // Sits inside the try, so if removal throws, the service is not stopped. While a
            // client is still bound, the service keeps running until it unbinds.
            stopSelf();
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }

    /**
     * Makes a request for location updates. A {@link SecurityException} is only logged.
     */
    public void requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        // Puts the service in the started state, so it can outlive its binding until stopSelf.
        if (Build.VERSION.SDK_INT >= 26) startForegroundService(new Intent(this.getApplicationContext(), LocationUpdatesForegroundService.class));
        else startService(new Intent(this.getApplicationContext(), LocationUpdatesForegroundService.class));

        try {
            // Relies on locationRequest from onCreate. Callbacks run on the calling thread's
            // Looper.
            fusedLocationProviderClient.requestLocationUpdates(locationRequest,
                    locationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            Log.e(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    /**
     * Returns true if this is a foreground service.
     *
     * @param context The {@link Context}.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE means no limit. Since API 26 this call lists only the caller's own
        // services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            // Matches by class name, so any running instance of this class counts.
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }
}
