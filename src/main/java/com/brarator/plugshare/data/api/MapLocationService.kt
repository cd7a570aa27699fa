package com.brarator.plugshare.data.api

import com.brarator.plugshare.data.api.model.LocationsForPolylineRequest
import com.brarator.plugshare.data.model.map.MapLocation
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Location services
 */
interface MapLocationService {

    /**
     * Get single location by id
     */
    @GET("v3/locations/{id}")
    fun getLocation(@Path("id") id: Int,
                      @Query("latitude") mapLatitude: Double?,
                      @Query("longitude") mapLongitude: Double?): Call<MapLocation>

    /**
     * Get list of locations in area (minimal details)
     */
    @GET("v3/locations/region?minimal=1")
    fun getLocationsInRegion(@Query("latitude") latitude: Double,
                             @Query("longitude") longitude: Double,
                             @Query("spanLat") rangeLatitude: Double,
                             @Query("spanLng") rangeLongitude: Double,
                             @Query("count") maxLocCount: Int,
                             @QueryMap filteredLocationFeatures: Map<String, String>): Call<List<MapLocation>>

    /**
     * Get list of locations along polyline (minimal details)
     */
    @POST("v3/locations/polyline?minimal=1")
    fun getLocationsAlongPolyline(@Body polyline: LocationsForPolylineRequest,
                                  @QueryMap filteredLocationFeatures: Map<String, String>): Call<List<MapLocation>>
}
