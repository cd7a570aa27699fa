/*
 * Passes each map location request through executeApiCall to a MapLocationService built by
 * Retrofit, implementing MapLocationDataSource. Each method forwards its arguments unchanged, and
 * the repository holds no state beyond the service, so calls may come in any order. Only
 * getAllEnabledLocationIds reports through a ServiceCallback; all other methods suspend and return
 * what executeApiCall yields.
 */
package com.quaderix.plugshare.core.data.map.repository

import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.map.api.MapLocationService
import com.quaderix.plugshare.core.data.map.model.LocationsForPolylineRequest
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.map.MapLocation

/**
 * Repository on top of [MapLocationService].
 *
 * @property mapLocationService The [MapLocationService] used to get locations from.
 */
class MapLocationRepository(private val mapLocationService: MapLocationService) : MapLocationDataSource {

    /** Delegates to [MapLocationService.getAllEnabledLocationIds]. */
    fun getAllEnabledLocationIds(callback: ServiceCallback<List<Int>>) {
        // This uses the callback form of executeApiCall: the result is handed to callback instead
        // of returned, so this method does not suspend.
        executeApiCall(callback) {
            mapLocationService.getAllEnabledLocationIds()
        }
    }

    /** Delegates to [MapLocationService.getLocationCountInRegion] and returns the count. */
    override suspend fun getLocationCountInRegion(
        latitude: Double,
        longitude: Double,
        spanLat: Double,
        spanLng: Double,
        filters: Map<String, String>
    ) = executeApiCall {
        // Reading count after executeApiCall returns means callers get the number alone rather
        // than the whole service response.
        mapLocationService.getLocationCountInRegion(latitude, longitude, spanLat, spanLng, filters)
    }.count

    /** Delegates to [MapLocationService.getLocationsAlongPolyline]. */
    override suspend fun getLocationsAlongPolyline(
        polylineString: String,
        filters: Map<String, String>
    ) = executeApiCall {
        // The polyline string goes into a LocationsForPolylineRequest body, while filters are
        // passed separately.
        mapLocationService.getLocationsAlongPolyline(LocationsForPolylineRequest(polylineString), filters)
    }

    /** Delegates to [MapLocationService.getLocation]. */
    override suspend fun getMapLocation(
        id: Int,
        latitudeHint: Double?,
        longitudeHint: Double?
    ) = executeApiCall {
        // The latitude and longitude hints may be null and are forwarded as given.
        mapLocationService.getLocation(id, latitudeHint, longitudeHint)
    }

    /** Gets locations in the region specified filtering by the provided map filters. */
    override suspend fun getMapLocationsInRegion(
        latitude: Double,
        longitude: Double,
        spanLat: Double,
        spanLng: Double,
        count: Int,
        filters: Map<String, String>
    ) = executeApiCall {
        // The count and filters are forwarded to the service without checks or changes.
        mapLocationService.getLocationsInRegion(latitude, longitude, spanLat, spanLng, count, filters)
    }

    /**
     * This has no override, so it is not part of MapLocationDataSource; callers need the concrete
     * repository, and the return type is declared explicitly as List<PSLocation>.
     */
    suspend fun getNearbyLocationsFiltered(
        latitude: Double,
        longitude: Double,
        count: Int,
        filters: Map<String, String>
    ): List<PSLocation> = executeApiCall {
        mapLocationService.getNearbyLocationsFiltered(latitude, longitude, count, filters)
    }
}
