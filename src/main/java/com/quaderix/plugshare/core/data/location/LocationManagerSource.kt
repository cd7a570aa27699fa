package com.quaderix.plugshare.core.data.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import androidx.annotation.VisibleForTesting
import androidx.core.location.LocationManagerCompat
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Interface to the system [android.location.LocationManager].
 *
 * @property locationManager reference to the system service [android.location.LocationManager]
 * instance (must be provided by
 * [android.content.Context.getSystemService] call).
 */
class LocationManagerSource @VisibleForTesting constructor(
  private val locationManager: LocationManager
) : LocationDataSource {

  /**
   * @property locationListener backed property for
   * [startLocationUpdates] and [stopLocationUpdates] so a handle can be retained for
   * unregistering the location update listener.
   */
  private var locationListener: LocationListener? = null

  /**
   * Translate a location-request priority code to an appropriate
   * [LocationManager] provider string.
   *
   * @param priority Requested priority code.
   * @return Provider designation string (for passing to [LocationManager] methods).
   */
  private fun translatePriorityToProvider(
    @Suppress("SameParameterValue") priority: Int
  ): String = when (priority) {
    // Only the codes listed here pick a specific provider; every other code, apart from 102 on
    // Android 12+, falls through to the network provider.
    LocationDataSource.PRIORITY_HIGH_ACCURACY -> LocationManager.GPS_PROVIDER
    LocationDataSource.PRIORITY_LOW_POWER -> LocationManager.NETWORK_PROVIDER
    LocationDataSource.PRIORITY_NO_POWER -> LocationManager.PASSIVE_PROVIDER
    else -> when {
      // The "fused" provider name is used only from Android 12 (API 31) on; on older releases code
      // 102 is treated like any unknown code.
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
          && priority == LocationDataSource.PRIORITY_BALANCED_POWER_ACCURACY -> "fused"
      else -> LocationManager.NETWORK_PROVIDER
    }
  }

  /**
   * Pick the first enabled provider out of "fused" (Android 12+), GPS and network, in that order.
   *
   * @return Location provider identifier; GPS if none of them is enabled.
   */
  @VisibleForTesting
  internal fun currentLocationProvider(): String {
    // Only enabled providers are listed, so the loop returns the first enabled one in the fixed
    // order fused, GPS, network.
    val providers = locationManager.getProviders(true)
    listOfNotNull(
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "fused" else null,
      LocationManager.GPS_PROVIDER,
      LocationManager.NETWORK_PROVIDER
    ).forEach { if (providers.contains(it)) return it }
    // GPS is returned even when it is disabled, so this method always yields a provider name and
    // never null.
    return LocationManager.GPS_PROVIDER
  }

  /**
   * Get the current [GeoJsonCoordinate] from the location provider.
   *
   * @return [GeoJsonCoordinate] or null; throws [LocationException] on failure.
   */
  override suspend fun getCurrentLocation(): GeoJsonCoordinate? {
    return suspendCancellableCoroutine { continuation: CancellableContinuation<GeoJsonCoordinate?> ->
      val cancellationSignal = CancellationSignal()
      // Ties coroutine cancellation to the platform request, so an abandoned call also cancels the
      // location request.
      continuation.invokeOnCancellation { cancellationSignal.cancel() }
      val provider = currentLocationProvider()
      // Direct executor: the result callback runs on whichever thread the platform delivers it on,
      // with no thread switch.
      val executor = Executor { command -> command.run() }
      try {
        // A missing permission raises SecurityException and an unknown provider raises
        // IllegalArgumentException; both reach the caller as LocationException.
        LocationManagerCompat.getCurrentLocation(
          locationManager, provider, cancellationSignal, executor
        ) { location: Location? ->
          val coordinate = location?.toGeoJsonCoordinate()
          // A null location (no fix) resumes with null rather than an error.
          continuation.resume(coordinate)
        }
      } catch (e: SecurityException) {
        continuation.resumeWithException(LocationException(e.localizedMessage))
      } catch (e: IllegalArgumentException) {
        continuation.resumeWithException(LocationException(e.localizedMessage))
      }
    }
  }

  /**
   * Get the [GeoJsonCoordinate] from the last location update reported by any active provider.
   *
   * @param callback Success returns a [GeoJsonCoordinate] or null if none available. Failure returns
   * the error message when every provider was refused with a [SecurityException].
   */
  override fun getLastLocation(callback: LocationCallback?) {
    // If there are no providers then attempt to get the "GPS" last location to force a
    // LocationException to be thrown at the caller side.
    val providers = locationManager.getProviders(true).ifEmpty { listOf(LocationManager.GPS_PROVIDER) }
    // Each provider is queried on its own so that one refused or unknown provider does not stop
    // the others.
    val lastKnownLocationResults = providers.map {
      try {
        Result.success(locationManager.getLastKnownLocation(it))
      } catch (e: SecurityException) {
        Result.failure(e)
      } catch (e: IllegalArgumentException) {
        Result.failure(e)
      }
    }
    // The newest fix wins by elapsedRealtimeNanos, a monotonic clock unaffected by wall-clock
    // changes; fixes at 5e9 and 7e9 ns yield the 7e9 one.
    val location = lastKnownLocationResults.mapNotNull { it.getOrNull() }
      .maxByOrNull { it.elapsedRealtimeNanos }
    // Failure is reported only when there is no location and every provider threw
    // SecurityException. Null results or IllegalArgumentException from any provider turn this into
    // a success with null.
    if (location == null && lastKnownLocationResults.all { it.exceptionOrNull() is SecurityException }) {
      // The list is never empty because of the GPS default above, so first() always has an
      // element.
      val error = lastKnownLocationResults.first().exceptionOrNull()
      callback?.onFailure(error?.localizedMessage)
    } else callback?.onSuccess(location?.toGeoJsonCoordinate())
  }

  /**
   * LocationDataSource does not support caching of the last known location; refer to LocationRepository.
   */
  override fun getLastLocationCached(): GeoJsonCoordinate? = null

  /**
   * Start requesting regular location updates from [android.location.LocationManager].
   *
   * @param minTimeMs Minimum time interval between location updates, in milliseconds.
   * @param intervalMs Requested interval between location updates; not used by this source.
   * @param priority Requested priority code, translated to a provider.
   * @param maxWaitMs Not used by this source.
   * @param minDistance Minimum change in distance between location updates.
   * @param callback Called on each new or batched location update.
   */
  override fun startLocationUpdates(
    minTimeMs: Long,
    intervalMs: Long,
    priority: Int,
    maxWaitMs: Long,
    minDistance: Float,
    callback: LocationCallback?
  ) {
    // At most one listener is registered; a new call replaces the previous registration instead of
    // adding another.
    if (locationListener != null) stopLocationUpdates()
    val newLocationListener = object : LocationListener {
      override fun onLocationChanged(location: Location) {
        callback?.onSuccess(location.toGeoJsonCoordinate())
      }

      override fun onLocationChanged(locations: MutableList<Location>) {
        // These are batched location updates; only the last location is sent back.
        callback?.onSuccess(locations.last().toGeoJsonCoordinate())
      }

      override fun onFlushComplete(requestCode: Int) {
        // No action needed; unused
      }

      @Deprecated("Deprecated in Java")
      override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        // No action needed; unused
      }

      override fun onProviderEnabled(provider: String) {
        // No action needed; unused
      }

      override fun onProviderDisabled(provider: String) {
        // No action needed; unused
      }
    }
    // The provider is derived from priority; intervalMs and maxWaitMs are not passed on.
    try {
      locationManager.requestLocationUpdates(
        translatePriorityToProvider(priority),
        minTimeMs,
        minDistance,
        newLocationListener
      )
      // The listener is stored only after registration succeeds, so stopLocationUpdates never
      // removes one that was never registered.
      locationListener = newLocationListener
    } catch (e: SecurityException) {
      // Any earlier listener was already removed above, so after this failure no updates are
      // active.
      callback?.onFailure(e.localizedMessage)
      return
    }
  }

  /**
   * Stop requesting location updates.
   *
   * Calling this method multiple times, or when no updates have been requested, has no effect.
   */
  override fun stopLocationUpdates() {
    locationListener?.let {
      // Clearing the handle after removal makes repeated calls no-ops.
      locationManager.removeUpdates(it)
      locationListener = null
    }
  }

  /**
   * Get the [GeoJsonCoordinate] from the last location update reported by any active provider.
   *
   * @return [GeoJsonCoordinate] or null; throws [LocationException] on failure.
   */
  override suspend fun getLastLocation(): GeoJsonCoordinate? =
    suspendCancellableCoroutine { continuation: CancellableContinuation<GeoJsonCoordinate?> ->
      getLastLocation(object : LocationCallback {
        // The callback version calls back exactly once and synchronously, so each continuation is
        // resumed exactly once.
        override fun onSuccess(coordinate: GeoJsonCoordinate?) {
          continuation.resume(coordinate)
        }

        override fun onFailure(errorMessage: String?) {
          continuation.resumeWithException(LocationException(errorMessage))
        }
      })
    }

  /**
   * Companion object allows creation of the singleton instance.
   */
  companion object {

    /**
     * @property instance singleton instance of the class.
     */
    @Volatile
    private var instance: LocationManagerSource? = null

    /**
     * Create or retrieve the singleton instance.
     *
     * @param locationManager [android.location.LocationManager] (can be context agnostic).
     * @return Initialized and configured instance of the class.
     */
    fun getInstance(locationManager: LocationManager) =
      instance ?: synchronized(this) {
        // The second null check inside the lock stops two threads from both creating an instance;
        // later calls ignore their locationManager argument.
        instance ?: LocationManagerSource(locationManager).also { instance = it }
      }
  }
}
