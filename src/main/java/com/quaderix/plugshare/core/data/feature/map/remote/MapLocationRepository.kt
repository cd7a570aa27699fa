/*
 * Serves map location queries by forwarding each one to MapLocationService inside executeApiCall,
 * which runs the suspend service call and hands back its response. Every method is suspend, so
 * callers need a coroutine. Region queries describe an area by a centre latitude and longitude
 * plus spans in each direction, and pass a filters map of string parameters through unchanged.
 */
package com.quaderix.plugshare.core.data.feature.map.remote

import com.quaderix.plugshare.core.data.api.MapLocationService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.api.model.LocationsForPolylineRequest
import com.quaderix.plugshare.core.data.model.map.MapLocation

class MapLocationRepository(private val mapLocationService: MapLocationService) :
    MapLocationDataSource {
    override suspend fun getLocationCountInRegion(
        latitude: Double,
        longitude: Double,
        spanLat: Double,
        spanLng: Double,
        filters: Map<String, String>
    ): Int {
        // Only the count property of the response is returned, not the response object.
        return executeApiCall {
            mapLocationService.getLocationCountInRegion(
                latitude,
                longitude,
                spanLat,
                spanLng,
                filters
            )
        }.count
    }

    override suspend fun getMapLocationsInRegion(
        latitude: Double,
        longitude: Double,
        spanLat: Double,
        spanLng: Double,
        count: Int,
        filters: Map<String, String>
    ): List<MapLocation> {
        return executeApiCall {
            mapLocationService.getLocationsInRegion(
                latitude,
                longitude,
                spanLat,
                spanLng,
                count,
                filters
            )
        }
    }

    override suspend fun getMapLocation(
        id: Int,
        latitudeHint: Double?,
        longitudeHint: Double?
    ): MapLocation {
        // Both hints are nullable and reach the service call unchanged, including when they are
        // null.
        return executeApiCall {
            mapLocationService.getLocation(
                id,
                latitudeHint,
                longitudeHint
            )
        }
    }

    override suspend fun getLocationsAlongPolyline(
        polylineString: String,
        filters: Map<String, String>
    ): List<MapLocation> {
        // The encoded polyline is wrapped in a LocationsForPolylineRequest, while the filters are
        // passed separately.
        return executeApiCall {
            mapLocationService.getLocationsAlongPolyline(
                LocationsForPolylineRequest(polylineString), filters
            )
        }
    }
}
