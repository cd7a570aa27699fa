/*
 * Implements LocationDataSource on the platform LocationManager, choosing a named provider from
 * the app's priority code. getLastLocation reads the GPS provider's last known fix synchronously
 * and reports it at once. startLocationUpdates registers one listener, held in a field that
 * stopLocationUpdates later removes, and each start first stops any earlier registration.
 * Permission exceptions become onFailure messages, and getInstance hands out one shared instance.
 */
package com.brarator.plugshare.data.location

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

// Note: Ensure that LocationManager is properly initialised before wrapping this class
// in the Data Source wrapper class.
class LocationManagerSource private constructor(
    private val locationManager: LocationManager,
) : LocationDataSource {

    /**
     * The listener currently registered with LocationManager, or null when updates are stopped; it
     * is assigned only after registration succeeds.
     */
    private var locationListener: LocationListener? = null

    /**
     * Attempts to map application-defined location priority settings to the underlying system's
     * location provider. Network provider is used by default.
     */
    private fun translatePriorityToProvider(priority: Int): String {
        // Example: PRIORITY_BALANCED_POWER_ACCURACY (102) gives the fused provider on API 31 and
        // later and the network provider before that; unknown codes use the network provider.
        return when (priority) {
            LocationDataSource.PRIORITY_HIGH_ACCURACY -> LocationManager.GPS_PROVIDER

            LocationDataSource.PRIORITY_LOW_POWER -> LocationManager.NETWORK_PROVIDER

            LocationDataSource.PRIORITY_NO_POWER -> LocationManager.PASSIVE_PROVIDER

            LocationDataSource.PRIORITY_BALANCED_POWER_ACCURACY -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    LocationManager.FUSED_PROVIDER
                } else {
                    LocationManager.NETWORK_PROVIDER
                }
            }

            else -> LocationManager.NETWORK_PROVIDER
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastLocation(callback: LocationCallback?) {
        try {
            // Always queries the GPS provider, whatever the priority, and returns at once with
            // whatever fix the system already holds.
            val lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            var locationCoordinate: GeoJsonCoordinate? = null
            if (lastLocation != null) {
                locationCoordinate = GeoJsonCoordinate(
                    lastLocation.latitude,
                    lastLocation.longitude
                )
            }
            // Called even when no fix is stored, in which case onSuccess receives null.
            callback?.onSuccess(locationCoordinate)

        }  catch (e: SecurityException) {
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
        // Removes any previous listener so that this instance has at most one active registration.
        stopLocationUpdates()

        // Location deliveries are forwarded, batched results one fix at a time. Flushes and
        // provider state changes are ignored.
        val localLocationListener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback?.onSuccess(GeoJsonCoordinate(location.latitude, location.longitude))
            }

            // Batched delivery is unrolled, so a list of three fixes gives three onSuccess calls.
            override fun onLocationChanged(locations: MutableList<Location>) {
                locations.forEach { onLocationChanged(it) }
            }

            override fun onFlushComplete(requestCode: Int) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }
        }

        try {
            // This overload takes the provider name, the minimum time in milliseconds, the minimum
            // distance in meters and the listener; the calling thread must have a Looper.
            locationManager.requestLocationUpdates(
                translatePriorityToProvider(priority),
                interval, smallestDisplacementMeters, localLocationListener
            )
            // Kept only after the request returns, so a SecurityException leaves nothing for
            // stopLocationUpdates to remove.
            locationListener = localLocationListener
        } catch (e: SecurityException) {
            callback?.onFailure(e.localizedMessage)
        }

    }

    /**
     * Does nothing when no listener is registered; clearing the field makes repeated calls no-ops.
     */
    override fun stopLocationUpdates() {
        locationListener?.let {
            locationManager.removeUpdates(it)
            locationListener = null
        }
    }

    companion object {
        @Volatile
        private var instance: LocationManagerSource? = null

        /**
         * Double-checked locking creates one instance; later calls return it and ignore the
         * LocationManager passed in.
         */
        fun getInstance(locationManager: LocationManager): LocationManagerSource =
            instance ?: synchronized(this) {
                instance ?: LocationManagerSource(locationManager).also { instance = it }
            }
    }
}
