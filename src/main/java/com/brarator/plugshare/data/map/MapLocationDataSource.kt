/*
 * Declares asynchronous lookups of map locations by region, by id, or along an encoded polyline
 * string; each result arrives through a ServiceCallback rather than a return value.
 */
package com.brarator.plugshare.data.map

import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.map.MapLocation

interface MapLocationDataSource {

    fun getMapLocationsInRegion(
        latitude: Double,
        longitude: Double,
        spanLat: Double,
        spanLng: Double,
        count: Int,
        filters: Map<String, String>,
        callback: ServiceCallback<List<MapLocation>>
    )

    /**
     * Both coordinate hints are nullable, so callers may omit them.
     */
    fun getMapLocation(
        id: Int,
        latitudeHint: Double?,
        longitudeHint: Double?,
        callback: ServiceCallback<MapLocation>
    )

    fun getLocationsAlongPolyline(polylineString: String, filters: Map<String, String>, callback: ServiceCallback<List<MapLocation>>)
}
