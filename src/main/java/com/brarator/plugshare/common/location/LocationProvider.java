/*
 * Tracks the device position through the Google Play services fused location client, keeping the
 * newest non-null fix in lastLocation and, through the base class, in shared preferences. The
 * constructor seeds lastLocation from the stored copy, then asks the client for its last known fix
 * if fine-location permission is granted. The no-argument startLocationUpdates registers the one
 * internal callback, and the four-argument overload registers a per-caller wrapper that feeds this
 * provider first and then the caller. The wrappers map lets stopLocationUpdates(callback) remove
 * the wrapper that was actually registered.
 */
package com.brarator.plugshare.common.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

public class LocationProvider extends LocationSource {
    private final FusedLocationProviderClient fusedLocationProviderClient;
    private final LocationRequest locationRequest;
    private final com.google.android.gms.location.LocationCallback locationCallback;
    private final Context context;

    /**
     * Never null: it starts as the stored copy and is only ever replaced by non-null fixes.
     */
    private Location lastLocation;
    /**
     * Maps each caller's callback to the wrapper handed to the client, since the client only knows
     * the wrapper.
     */
    private final Map<com.google.android.gms.location.LocationCallback, com.google.android.gms.location.LocationCallback> wrappers = new HashMap<>();

    /**
     * Intervals are in milliseconds: 1000 * 60 is one minute, 30 seconds for the fastest rate, and
     * five minutes (300000 ms) for the longest batching delay.
     */
    private static final long UPDATE_INTERVAL = 1000 * 60;
    private static final long FASTEST_UPDATE_INTERVAL = 1000 * 30;
    private static final long MAX_WAIT_TIME = UPDATE_INTERVAL * 5;

    @SuppressLint("MissingPermission")
    public LocationProvider(Context context) {
        super(context);

        this.context = context;
        // Construct a FusedLocationClient.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        locationRequest = createLocationRequest();
        locationCallback = createLocationCallback();
        // Always a Location object; with nothing stored yet, its provider is null and its
        // coordinates are 0.0.
        lastLocation = getCachedLastLocation(context);
        // The permission check here is what the lint suppression above relies on.
        if (hasLocationPermission(context)) {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location loc) {
                    // The fix can be null; the base class then skips saving, and lastLocation
                    // keeps its seeded value.
                    locationUpdated(loc);
                }
            });
        }
    }


    private com.google.android.gms.location.LocationCallback createLocationCallback() {
        return new com.google.android.gms.location.LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // A result can hold a batch of fixes; only the newest is kept.
                locationUpdated(locationResult.getLastLocation());
            }
        };
    }

    /*
        Picks a default location request
     */
    public static LocationRequest createLocationRequest() {
        // High accuracy, one update a minute, never faster than every 30 seconds, and batches
        // delayed by at most five minutes.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setMaxWaitTime(MAX_WAIT_TIME);

        return locationRequest;
    }

    /**
     * Builds a throwaway provider for a single lookup; its constructor also starts its own
     * last-location request.
     */
    public static void getLastLocation(Context ctx, LocationCallback locationCallback) {
        new LocationProvider(ctx).getLastLocation(locationCallback);
    }

    public static boolean hasLocationPermission(Context ctx) {
        // Only fine location counts, so an app granted only coarse location gets false.
        int result = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void locationUpdated(Location location) {
        // The base class saves non-null fixes to preferences first.
        super.locationUpdated(location);
        // A null location leaves lastLocation and the stored copy at their previous value.
        if (location != null) {
            lastLocation = location;
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {
        // Without permission, it returns quietly and nothing is registered.
        if (!hasLocationPermission(context)) {
            return;
        }

        // Updates arrive on the calling thread's looper through the internal callback.
        fusedLocationProviderClient
                .requestLocationUpdates(
                        locationRequest,
                        locationCallback,
                        Looper.myLooper());
        // Also fetches the last known fix so lastLocation is refreshed before the first scheduled
        // update.
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location loc) {
                locationUpdated(loc);
            }
        });
    }

    public void stopLocationUpdates(com.google.android.gms.location.LocationCallback callback){
        // Removing location updates
        com.google.android.gms.location.LocationCallback wrapper = wrappers.remove(callback);
        // Falls back to the given callback itself when no wrapper was recorded for it.
        fusedLocationProviderClient
                .removeLocationUpdates(wrapper != null ? wrapper : callback);
    }

    public void stopLocationUpdates(){
        // Removing location updates
        fusedLocationProviderClient
                .removeLocationUpdates(locationCallback);
    }

    @Override
    public Location getLastLocation() {
        return lastLocation;
    }

    @SuppressLint("MissingPermission")
    public void getLastLocation(LocationCallback locationCallback) {
        // Check for permission
        if (!hasLocationPermission(context)) {
            locationCallback.onFailure();
            return;
        }

        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    // Assigned directly rather than through locationUpdated, so this fix is kept
                    // in memory only and not written to preferences.
                    lastLocation = location;
                    locationCallback.onLocationUpdate(location);
                } else {
                    locationCallback.onFailure();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                locationCallback.onFailure();
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates(long UPDATE_INTERVAL, long FASTEST_UPDATE_INTERVAL, int locationRequestPriority,
                                     com.google.android.gms.location.LocationCallback callback) {

        if(!LocationProvider.hasLocationPermission(context))
            return;


        // Create the location request to start receiving updates
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
        mLocationRequest.setPriority(locationRequestPriority);

        com.google.android.gms.location.LocationCallback wrapper =
                        new com.google.android.gms.location.LocationCallback() {
                            @Override
                            public void onLocationResult(LocationResult locationResult) {
                                super.onLocationResult(locationResult);
                                // The internal callback runs first, so lastLocation and the stored
                                // copy are current by the time the caller's callback runs.
                                locationCallback.onLocationResult(locationResult);
                                callback.onLocationResult(locationResult);
                            }
                        };
        // A second registration of the same callback replaces its map entry with the new wrapper.
        wrappers.put(callback, wrapper);
        fusedLocationProviderClient
                .requestLocationUpdates(
                        mLocationRequest,
                        wrapper,
                        null );

    }
}
