/*
 * Only coordinate and title must be passed, and both may be null; the other fields default to null
 * or 0.0.
 */
package com.quaderix.plugshare.core.data.trips.model

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate

data class TripWaypoint(
    val coordinate: GeoJsonCoordinate?,
    val title: String?,
    val address: String? = null,
    val location: TripChargingLocation? = null,
    val orderValue: Double = 0.0
)
