package com.quaderix.plugshare.core.data.location

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Pass-through location repository wrapping a (singleton) location data source.
 *
 * @param locationProvider [LocationDataSource] instance for location access (e.g.,
 * [com.quaderix.plugshare.core.data.location.LocationManagerSource]).
 */
class LocationRepository private constructor(
  private val locationProvider: LocationDataSource,
  val preferences: SharedPreferences,
) : LocationDataSource {

  /**
   * Retained [GeoJsonCoordinate] for [getLastLocationCached].
   */
  private var _lastLocationCached: GeoJsonCoordinate? = null

  // Restore the persisted location, then ask the provider for a fresh one
  init {
    // Coordinates are stored as raw Double bits in Long preferences because SharedPreferences has
    // no double type; the round trip is exact. With nothing stored, bits 0L decode to 0.0, so the
    // cache starts at (0.0, 0.0) rather than null.
    val cachedLatitude = Double.fromBits(preferences.getLong(KEY_PREF_LAST_LOCATION_LAT, 0L))
    val cachedLongitude = Double.fromBits(preferences.getLong(KEY_PREF_LAST_LOCATION_LONG, 0L))
    // With no saved time, the current time is used, so the default coordinate looks fresh.
    val cachedTime = preferences.getLong(KEY_PREF_LAST_LOCATION_TIME, System.currentTimeMillis())
    val newCoordinate = GeoJsonCoordinate(cachedLatitude, cachedLongitude).also { it.time = cachedTime }
    _lastLocationCached = newCoordinate
    // A null callback means the result only refreshes the cache and the stored preferences; on
    // failure the restored values stay.
    getLastLocation(null)
  }

  /**
   * Replaces [_lastLocationCached] and calls [SharedPreferences.Editor.apply] callback method for
   * persisting that object.
   *
   * @param coordinate Location / coordinate to be set as [_lastLocationCached].
   */
  private fun updateLastLocation(coordinate: GeoJsonCoordinate?) {
    // A null result never overwrites the cache, so the last good fix is kept when a provider
    // reports none.
    if (coordinate != null) {
      _lastLocationCached = coordinate
      // edit {} uses apply by default, so the write is asynchronous and does not block the calling
      // thread.
      preferences.edit {
        putLong(KEY_PREF_LAST_LOCATION_LAT, coordinate.latitude.toRawBits())
        putLong(KEY_PREF_LAST_LOCATION_LONG, coordinate.longitude.toRawBits())
        putLong(KEY_PREF_LAST_LOCATION_TIME, coordinate.time)
      }
    }
  }

  /**
   * Get the current [GeoJsonCoordinate] from the location provider.
   *
   * @return [GeoJsonCoordinate] or null; throws [LocationException] on failure.
   */
  override suspend fun getCurrentLocation(): GeoJsonCoordinate? =
    locationProvider.getCurrentLocation().also { updateLastLocation(it) }

  /**
   * Get the [GeoJsonCoordinate] from the location provider.
   *
   * @param callback Success returns a [GeoJsonCoordinate] or null if none available. Failure returns an error message.
   */
  override fun getLastLocation(callback: LocationCallback?) {
    Log.d(TAG, "getLastLocation() called with: callback = $callback")
    locationProvider.getLastLocation(object : LocationCallback {
      override fun onSuccess(coordinate: GeoJsonCoordinate?) {
        Log.v(TAG, "getLastLocation/onSuccess(): coordinate = $coordinate")
        // The cache is updated before the caller is notified, so getLastLocationCached already
        // returns the new value inside the callback.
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
   * Return a cached copy of the last location provided by the provider.
   *
   * @return A cached [GeoJsonCoordinate] object with the last received location.
   */
  override fun getLastLocationCached(): GeoJsonCoordinate? = _lastLocationCached

  /**
   * Start regular location updates (translation method).
   */
  override fun startLocationUpdates(
    minTimeMs: Long,
    intervalMs: Long,
    priority: Int,
    maxWaitMs: Long,
    minDistance: Float,
    callback: LocationCallback?
  ) {
    Log.d(TAG, "startLocationUpdates() called with: callback = $callback")
    locationProvider.startLocationUpdates(
      minTimeMs,
      intervalMs,
      priority,
      maxWaitMs,
      minDistance,
      object : LocationCallback {
        override fun onSuccess(coordinate: GeoJsonCoordinate?) {
          // Every streamed update also refreshes the cached and persisted copy.
          updateLastLocation(coordinate)
          callback?.onSuccess(coordinate)
        }

        override fun onFailure(errorMessage: String?) {
          callback?.onFailure(errorMessage)
        }
      }
    )
  }

  /**
   * Stop regular location updates (translation method).
   */
  override fun stopLocationUpdates() {
    Log.d(TAG, "stopLocationUpdates() called")
    locationProvider.stopLocationUpdates()
  }

  /**
   * Get the [GeoJsonCoordinate] from the location provider.
   *
   * @return [GeoJsonCoordinate] or null; throws [LocationException] on failure.
   */
  override suspend fun getLastLocation(): GeoJsonCoordinate? {
    // Goes through this class's callback version so that suspend callers also update the cache.
    return suspendCancellableCoroutine<GeoJsonCoordinate?> { continuation
      ->
      getLastLocation(object : LocationCallback {
        override fun onSuccess(coordinate: GeoJsonCoordinate?) {
          continuation.resume(coordinate)
        }

        override fun onFailure(errorMessage: String?) {
          continuation.resumeWithException(LocationException(errorMessage))
        }
      })
    }
  }

  /**
   * Companion object allows creation of the singleton instance.
   */
  companion object {

    private val TAG = LocationRepository::class.simpleName

    /**
     * These keys name persisted data; renaming them drops previously saved locations.
     */
    private const val KEY_PREF_LAST_LOCATION_LAT = "com.brarator.plugshare.data.location.PREF_LAST_LOCATION_LAT"
    private const val KEY_PREF_LAST_LOCATION_LONG = "com.brarator.plugshare.data.location.PREF_LAST_LOCATION_LONG"
    private const val KEY_PREF_LAST_LOCATION_TIME = "com.brarator.plugshare.data.location.PREF_LAST_LOCATION_TIME"

    /**
     * @property instance singleton instance of the class.
     */
    @Volatile
    private var instance: LocationRepository? = null

    /**
     * Builds a [LocationRepository] singleton instance.
     */
    private fun buildRepository(source: LocationDataSource, preferences: SharedPreferences) : LocationRepository {
      Log.d(TAG, "buildRepository: ${source::class.simpleName}")
      return LocationRepository(source, preferences)
    }

    /**
     * Create or retrieve the singleton instance.
     *
     * @param locationProvider Instance of [LocationDataSource].
     * @return Singleton instance of the class.
     */
    fun getInstance(locationProvider: LocationDataSource, preferences: SharedPreferences) : LocationRepository =
      instance ?: synchronized(this) {
        // Only the first call's provider and preferences are used; later arguments are ignored
        // once the instance exists.
        instance ?: buildRepository(locationProvider, preferences).also { instance = it }
      }
  }
}
