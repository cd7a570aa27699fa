/*
 * Reads the device location from the fused location client and reports it as GeoJsonCoordinate
 * values, with the fix time copied by toGeoJsonCoordinate. One-shot reads come either through a
 * LocationCallback or as suspend functions, and the suspend last-location read wraps the callback
 * version. Continuous updates keep one registered client callback in a field: startLocationUpdates
 * replaces it and stopLocationUpdates clears it, so each instance has at most one active update
 * stream. A missing location permission shows up as a SecurityException, which becomes a
 * LocationException or an onFailure call.
 */
package com.quaderix.plugshare.core.data.location

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FusedLocationProviderSource private constructor(
    private val fusedLocationProvider: FusedLocationProviderClient
): LocationDataSource {
    /**
     * Non-null only while an update request is registered, and removeLocationUpdates needs this
     * exact object to cancel that request.
     */
    private var fusedLocationProviderCallback: com.google.android.gms.location.LocationCallback? = null

    companion object {

        @Volatile
        private var INSTANCE: FusedLocationProviderSource? = null

        fun getInstance(
            locationProvider: FusedLocationProviderClient
        ): FusedLocationProviderSource {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock keeps two threads from each building an
            // instance. Once an instance exists, the client passed to later calls is ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: FusedLocationProviderSource(locationProvider)
                    .also { INSTANCE = it }
            }
        }

    }

    override suspend fun getCurrentLocation(): GeoJsonCoordinate? {
        val cts = CancellationTokenSource()

        return try {
            // Passing cts to await cancels the token if the calling coroutine is cancelled, which
            // aborts the pending fix request. A null fix gives null rather than an error.
            fusedLocationProvider.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cts.token)
                .await(cts)?.toGeoJsonCoordinate()
        } catch (e: SecurityException) {
            // Only SecurityException is translated here, and any other task failure propagates
            // from await unchanged.
            throw LocationException(e.localizedMessage)
        }
    }

    override fun getLastLocation(callback: LocationCallback?) {
        try {
            fusedLocationProvider.lastLocation
                .addOnSuccessListener { location: Location? ->
                    callback?.onSuccess(location?.toGeoJsonCoordinate())
                }
                .addOnFailureListener {
                    callback?.onFailure(it.localizedMessage)
                }
        } catch (e: SecurityException) {
            // Covers a SecurityException thrown synchronously when lastLocation is read, so the
            // callback gets a failure in either case.
            callback?.onFailure(e.localizedMessage)
        }
    }

    override suspend fun getLastLocation(): GeoJsonCoordinate? {
        // Bridges the callback API: success resumes with the coordinate, which may be null, and a
        // failure message becomes a thrown LocationException.
        return suspendCancellableCoroutine { continuation ->
            getLastLocation(object : LocationCallback {
                override fun onSuccess(location: GeoJsonCoordinate?) {
                    continuation.resume(location)
                }

                override fun onFailure(error: String?) {
                    continuation.resumeWithException(LocationException(error))
                }
            })
        }
    }

    override fun getLastLocationCached(): GeoJsonCoordinate? {
        return null
    }

    override fun startLocationUpdates(
        intervalMillis: Long,
        minIntervalMillis: Long,
        priority: Int,
        maxDelayMillis: Long,
        minDistance: Float,
        callback: LocationCallback?
    ) {
        // Unregisters any earlier request first, so repeated calls replace the stream instead of
        // stacking callbacks that would all fire.
        if (fusedLocationProviderCallback != null) {
            stopLocationUpdates()
        }

        val locationRequest = LocationRequest.Builder(priorityForFusedProvider(priority), intervalMillis)
            .setMinUpdateIntervalMillis(minIntervalMillis)
            .setMaxUpdateDelayMillis(maxDelayMillis)
            .setMinUpdateDistanceMeters(minDistance)
            .build()

        val locationCallback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // A result can batch several fixes when maxDelayMillis allows delayed delivery,
                // and only the newest of them is forwarded.
                val location = locationResult.lastLocation

                if (location != null) {
                    callback?.onSuccess(location.toGeoJsonCoordinate())
                } else {
                    callback?.onFailure(FusedLocationProviderSource::class.simpleName + " empty location result")
                }
            }
        }

        try {
            fusedLocationProvider.requestLocationUpdates(
                locationRequest,
                locationCallback,
                null
            )

            // Stored only after the request call returns. A SecurityException therefore leaves the
            // field null, and stopLocationUpdates does nothing.
            fusedLocationProviderCallback = locationCallback
        } catch (e: SecurityException) {
            callback?.onFailure(e.localizedMessage)
        }
    }

    override fun stopLocationUpdates() {
        fusedLocationProviderCallback?.let {
            fusedLocationProvider.removeLocationUpdates(it)

            fusedLocationProviderCallback = null
        }
    }

    private fun priorityForFusedProvider(priority: Int): Int {
        // Known priority constants pass through unchanged, and any other int falls back to
        // PRIORITY_LOW_POWER.
        return when (priority) {
            com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY -> Priority.PRIORITY_HIGH_ACCURACY
            com.google.android.gms.location.Priority.PRIORITY_BALANCED_POWER_ACCURACY -> Priority.PRIORITY_BALANCED_POWER_ACCURACY
            com.google.android.gms.location.Priority.PRIORITY_LOW_POWER -> Priority.PRIORITY_LOW_POWER
            com.google.android.gms.location.Priority.PRIORITY_PASSIVE -> Priority.PRIORITY_PASSIVE
            else -> Priority.PRIORITY_LOW_POWER
        }
    }
}
