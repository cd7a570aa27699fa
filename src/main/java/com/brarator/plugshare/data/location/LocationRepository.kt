/*
 * Wraps another LocationDataSource with a cache of the last known coordinate, which survives
 * restarts because latitude and longitude are stored in SharedPreferences. Every coordinate that
 * reaches a one-shot or continuous callback is written to the cache before it is passed on. The
 * constructor loads the stored value and immediately triggers a one-shot request to refresh it.
 * Other calls go to the wrapped source unchanged, and getInstance keeps a single repository so
 * that the cache is shared.
 */
package com.brarator.plugshare.data.location

import android.content.SharedPreferences
import android.util.Log
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

// This Repository is designed to be singular to persist cached locations
class LocationRepository private constructor(
    private val locationProvider: LocationDataSource,
    val preferences: SharedPreferences
): LocationDataSource {

    /**
     * In-memory copy of the persisted coordinate; it is non-null after init, even before any fix
     * arrives.
     */
    private var _lastLocationCached: GeoJsonCoordinate? = null

    init {
        // Initiate cached coordinate from SharedPreferences
        val lat = java.lang.Double.longBitsToDouble(preferences.getLong(
            KEY_PREF_LAST_LOCATION_LAT,
            0L))
        // With nothing stored, the default 0L bits decode to 0.0, so the cache starts at 0.0, 0.0.
        val long = java.lang.Double.longBitsToDouble(preferences.getLong(
            KEY_PREF_LAST_LOCATION_LONG,
            0L))
        _lastLocationCached = GeoJsonCoordinate(lat, long)

        // Attempt to refresh the cached coordinate right away
        getLastLocation(null)
    }

    /**
     * Null coordinates are ignored, so the cache keeps its previous value.
     */
    private fun updateLastLocation(coordinate: GeoJsonCoordinate?) {
        if (coordinate != null) {
            _lastLocationCached = coordinate
            // Save updated coordinate to SharedPreferences
            val editor = preferences.edit()
            // Storing the raw bits as a long keeps the exact double, since SharedPreferences has
            // no double type.
            editor.putLong(KEY_PREF_LAST_LOCATION_LAT, java.lang.Double.doubleToRawLongBits(coordinate.latitude))
            editor.putLong(KEY_PREF_LAST_LOCATION_LONG, java.lang.Double.doubleToRawLongBits(coordinate.longitude))
            // apply writes in the background, but the field is already updated, so
            // getLastLocationCached sees the new value immediately.
            editor.apply()
        }
    }

    override fun getLastLocation(callback: LocationCallback?) {
        Log.d(TAG, "getLastLocation() called with: callback = $callback")

        locationProvider.getLastLocation( object : LocationCallback {
            override fun onSuccess(coordinate: GeoJsonCoordinate?) {
                Log.v(TAG, "getLastLocation/onSuccess(): coordinate = $coordinate")
                // The cache is updated before the caller is told, so reading getLastLocationCached
                // inside onSuccess gives the new value.
                updateLastLocation(coordinate)
                callback?.onSuccess(coordinate)
            }

            override fun onFailure(errorMessage: String?) {
                Log.d(TAG, "getLastLocation/onFailure()")
                callback?.onFailure(errorMessage)
            }
        })
    }

    /**
     * Returns the cached value without contacting the wrapped source.
     */
    override fun getLastLocationCached(): GeoJsonCoordinate? {
        return _lastLocationCached
    }

    override fun startLocationUpdates(
        interval: Long,
        fastestInterval: Long,
        priority: Int,
        maxWaitTime: Long,
        smallestDisplacementMeters: Float,
        callback: LocationCallback?
    ) {
        Log.d(TAG, "startLocationUpdates() called with: callback = $callback")

        // Each fix from a running update also refreshes the cache; errors pass through without
        // touching it.
        locationProvider.startLocationUpdates(interval, fastestInterval, priority, maxWaitTime, smallestDisplacementMeters, object : LocationCallback {
            override fun onSuccess(coordinate: GeoJsonCoordinate?) {
                updateLastLocation(coordinate)
                callback?.onSuccess(coordinate)
            }

            override fun onFailure(errorMessage: String?) {
                callback?.onFailure(errorMessage)
            }

        })
    }

    override fun stopLocationUpdates() {
        Log.d(TAG, "stopLocationUpdates() called")
        // Only forwards the call; the cache keeps the last coordinate it received.
        locationProvider.stopLocationUpdates()
    }

    companion object {
        private val TAG = LocationRepository::class.simpleName

        private const val KEY_PREF_LAST_LOCATION_LAT = "com.brarator.plugshare.data.location.PREF_LAST_LOCATION_LAT"
        private const val KEY_PREF_LAST_LOCATION_LONG = "com.brarator.plugshare.data.location.PREF_LAST_LOCATION_LONG"

        // For singleton instantiation
        @Volatile
        private var instance: LocationRepository? = null

        private fun buildRepository(locationProvider: LocationDataSource, preferences: SharedPreferences): LocationRepository {
            Log.d(TAG, "buildRepository: ${locationProvider::class.simpleName}")
            return LocationRepository(locationProvider, preferences)
        }

        /**
         * Only the first call's provider and preferences are used; later calls return the existing
         * repository.
         */
        fun getInstance(locationProvider: LocationDataSource, preferences: SharedPreferences): LocationRepository =
            instance ?: synchronized(this) {
                instance ?: buildRepository(locationProvider, preferences).also { instance = it }
            }
    }
}
