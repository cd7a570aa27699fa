package com.brarator.plugshare.data.location

import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

interface LocationDataSource {

    /**
     * Makes a single location request on the LocationDataSource
     *
     * @see FusedLocationProviderSource
     */
    fun getLastLocation(callback: LocationCallback?)

    /**
     * Returns a stored coordinate without making a request. Both platform-backed sources return
     * null, and only LocationRepository keeps a value.
     */
    fun getLastLocationCached(): GeoJsonCoordinate?

    /**
     * Initiate location update with given intervals, priority and callback.
     * @see stopLocationUpdates
     */
    fun startLocationUpdates(
        interval: Long,
        fastestInterval: Long,
        priority: Int,
        maxWaitTime: Long,
        smallestDisplacementMeters: Float,
        callback: LocationCallback?
    )

    fun stopLocationUpdates()

    /**
     * These values equal the fused Priority constants, but each source still maps them explicitly.
     */
    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
        const val PRIORITY_LOW_POWER = 104
        const val PRIORITY_NO_POWER = 105
    }
}
