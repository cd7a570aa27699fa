/*
 * Describes how the app gets the device location. A caller can suspend for a last-known or current
 * fix, with LocationException as the failure path, or ask for the last fix through a
 * LocationCallback. A start and stop pair delivers repeated updates to a callback.
 * getLastLocationCached answers at once without suspending. Companion repeats the interface
 * constants for Kotlin-style access.
 */
package com.quaderix.plugshare.core.data.location;

import com.google.android.gms.maps.model.LatLng;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocationDataSource {

    /**
     * These are the priority codes for the priority argument of startLocationUpdates. Companion
     * repeats the same four values.
     */
    int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    int PRIORITY_HIGH_ACCURACY = 100;
    int PRIORITY_LOW_POWER = 104;
    int PRIORITY_NO_POWER = 105;
    /**
     * This is the default map position. Companion holds the same coordinate, so a change here must
     * also be made there.
     */
    @NotNull
    LatLng DEFAULT_MAP_LAT_LNG = new LatLng(33.925574, -118.384891);

    @NotNull
    Companion companion = Companion.INSTANCE;

    @Nullable
    Object getLastLocation(@NotNull Continuation<? super GeoJsonCoordinate> cont) throws LocationException;

    @Nullable
    Object getCurrentLocation(@NotNull Continuation<? super GeoJsonCoordinate> cont) throws LocationException;

    void getLastLocation(@Nullable LocationCallback callback);

    void startLocationUpdates(
            long intervalMillis,
            long fastestIntervalMillis,
            int priority,
            long maxWaitDurationMs,
            float smallestDisplacementMeters,
            @Nullable LocationCallback callback);

    void stopLocationUpdates();

    /**
     * @return Device's last known location.
     * Note: This may be potentially null.
     */
    @Nullable
    GeoJsonCoordinate getLastLocationCached();

    final class Companion {
        static final Companion INSTANCE = new Companion();
        @NotNull
        private static final LatLng DEFAULT_MAP_LAT_LNG = new LatLng(33.925574, -118.384891);
        public static final int PRIORITY_HIGH_ACCURACY = 100;
        public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
        public static final int PRIORITY_LOW_POWER = 104;
        public static final int PRIORITY_NO_POWER = 105;

        private Companion() {
        }

        @NotNull
        public final LatLng getDEFAULT_MAP_LAT_LNG() {
            return DEFAULT_MAP_LAT_LNG;
        }
    }
}
