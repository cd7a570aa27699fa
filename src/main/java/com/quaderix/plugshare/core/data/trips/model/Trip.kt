/*
 * Immutable trip record whose name, polyline, warnings and legs may be null, and whose automate
 * field becomes 1 when omitted.
 */
package com.quaderix.plugshare.core.data.trips.model

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline

data class Trip(
    val id: Int,
    val name: String?,
    val vehicleRange: Double,
    val polyline: GeoJsonPolyline?,
    val distance: Double,
    val warnings: List<TripWarning>?,
    val legs: List<TripWaypoint>?,
    val automate: Int = 1
)
