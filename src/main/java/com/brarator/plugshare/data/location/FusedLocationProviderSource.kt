/*
 * Adapts the Google Play services fused location client to the app's LocationDataSource contract.
 * It translates the app's priority codes into Play services priorities and turns Location objects
 * into GeoJsonCoordinate values. One-shot requests use the client's last-location task. Continuous
 * updates register one listener, which is kept in a field so that stopLocationUpdates can
 * unregister it, and each start removes the previous registration first. getInstance shares a
 * single instance.
 */
package com.brarator.plugshare.data.location

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.google.android.gms.location.LocationCallback as FusedLocationProviderCallback

// Note: Ensure that FusedLocationProviderClient is properly initialised
// before wrapping this class in the Data Source wrapper class.
class FusedLocationProviderSource private constructor(
    private val fusedLocationProvider: FusedLocationProviderClient
): LocationDataSource {
    /**
     * The listener currently registered with the client, or null when no updates are active; it is
     * set only after the registration call returns without throwing.
     */
    private var fusedLocationProviderCallback: FusedLocationProviderCallback? = null

    /**
     * Maps the app's priority codes onto Play services priorities one to one, with
     * PRIORITY_NO_POWER becoming passive; any other value, for example 101, falls back to low
     * power.
     */
    private fun priorityForFusedProvider(locationDataSourcePriority: Int): Int {
        return when(locationDataSourcePriority) {
            LocationDataSource.PRIORITY_HIGH_ACCURACY ->
                Priority.PRIORITY_HIGH_ACCURACY

            LocationDataSource.PRIORITY_BALANCED_POWER_ACCURACY ->
                Priority.PRIORITY_BALANCED_POWER_ACCURACY

            LocationDataSource.PRIORITY_LOW_POWER ->
                Priority.PRIORITY_LOW_POWER

            LocationDataSource.PRIORITY_NO_POWER ->
                Priority.PRIORITY_PASSIVE

            else -> Priority.PRIORITY_LOW_POWER
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(callback: LocationCallback?) {
        // A SecurityException thrown while starting the task is reported through onFailure below;
        // failures of the task itself arrive through the failure listener instead.
        try {
            val locationTask = fusedLocationProvider.lastLocation
            locationTask
                .addOnSuccessListener { location: Location? ->
                    if (location != null) {
                        // Only latitude and longitude are kept; the fix's altitude, accuracy and
                        // time are dropped.
                        val coordinate = GeoJsonCoordinate(location.latitude, location.longitude)
                        callback?.onSuccess(coordinate)
                    }
                }
                .addOnFailureListener { e: Exception ->
                    callback?.onFailure(e.localizedMessage)
                }
        } catch (e: SecurityException) {
            callback?.onFailure(e.localizedMessage)
        }
    }

    override fun getLastLocationCached(): GeoJsonCoordinate? {
        return null
    }


    @SuppressLint("MissingPermission")
    override fun startLocationUpdates(
        interval: Long,
        fastestInterval: Long,
        priority: Int,
        maxWaitTime: Long,
        smallestDisplacementMeters: Float,
        callback: LocationCallback?
    ) {
        // Clears any earlier registration so that this instance has at most one active listener
        // and an older callback stops receiving fixes.
        stopLocationUpdates()

        // interval is the desired update period in milliseconds, fastestInterval caps how often
        // updates may arrive, maxWaitTime allows batching delay, and smallestDisplacementMeters
        // suppresses updates for smaller moves.
        val locationRequest: LocationRequest =
            LocationRequest.Builder(priorityForFusedProvider(priority), interval)
            .setMinUpdateIntervalMillis(fastestInterval)
            .setMaxUpdateDelayMillis(maxWaitTime)
            .setMinUpdateDistanceMeters(smallestDisplacementMeters)
            .build()

        val locCallback = object : FusedLocationProviderCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // A result can carry a batch of fixes; only the most recent is forwarded, so each
                // result gives at most one onSuccess call.
                val location = locationResult.lastLocation
                if (location != null) {
                    val coordinate = GeoJsonCoordinate(location.latitude, location.longitude)
                    callback?.onSuccess(coordinate)
                } else {
                    callback?.onFailure("${FusedLocationProviderSource::class.simpleName} empty location result")
                }
            }
        }

        try {
            // A null looper makes Play services deliver the callbacks on the calling thread's
            // looper.
            fusedLocationProvider.requestLocationUpdates(locationRequest, locCallback, null)
            // Stored only after the request returns, so a SecurityException leaves no stale
            // listener for stopLocationUpdates to remove.
            fusedLocationProviderCallback = locCallback
        } catch (e: SecurityException) {
            callback?.onFailure(e.localizedMessage)
        }
    }

    /**
     * Does nothing when no listener is registered; clearing the field makes a second call a no-op.
     */
    override fun stopLocationUpdates() {
        fusedLocationProviderCallback?.let {
            fusedLocationProvider.removeLocationUpdates(it)
            fusedLocationProviderCallback = null
        }
    }

    companion object {
        @Volatile
        private var instance: FusedLocationProviderSource? = null

        /**
         * Double-checked locking on the volatile field creates one instance; later calls return it
         * and ignore their argument.
         */
        fun getInstance(locationProvider: FusedLocationProviderClient): FusedLocationProviderSource =
            instance ?: synchronized(this) {
                instance ?: FusedLocationProviderSource(locationProvider).also { instance = it }
            }
    }
}
