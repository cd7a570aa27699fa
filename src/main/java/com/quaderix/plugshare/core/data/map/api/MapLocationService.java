/*
 * Retrofit interface for the v3 locations endpoints. It covers counts and lists of locations in a
 * rectangular region, nearby locations, locations along a polyline, all enabled location ids, and
 * one location by id. Each suspend call yields a Retrofit Response, so callers read the HTTP
 * status and body themselves. Retrofit appends each queryMap entry as an extra query parameter,
 * next to any fixed parameter written in the path such as minimal=1.
 */
package com.quaderix.plugshare.core.data.map.api;

import com.quaderix.plugshare.core.data.map.model.LocationsForPolylineRequest;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.map.LocationsInRegionResponse;
import com.quaderix.plugshare.core.data.model.map.MapLocation;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MapLocationService {
    /**
     * A region is given as a centre point plus latitude and longitude spans in degrees. The count
     * endpoint takes the same region and queryMap as getLocationsInRegion, but no result count.
     */
    @GET("v3/locations/region/count")
    Object getLocationCountInRegion(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("spanLat") double spanLatDegrees, @Query("spanLng") double spanLngDegrees, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super Response<LocationsInRegionResponse>> cont);

    @GET("v3/locations/region?minimal=1")
    Object getLocationsInRegion(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("spanLat") double spanLatDegrees, @Query("spanLng") double spanLngDegrees, @Query("count") int numMapLocationsToRequest, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super Response<List<MapLocation>>> cont);

    @GET("v3/locations/nearby?include_extras=true")
    Object getNearbyLocationsFiltered(@Query("latitude") double latitude, @Query("longitude") double longitude, @Query("count") int numLocationsToRequest, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super Response<List<PSLocation>>> cont);

    /**
     * The JSON body carries the encoded polyline together with the fixed search distance and
     * location cap from LocationsForPolylineRequest.
     */
    @POST("v3/locations/polyline?minimal=1")
    Object getLocationsAlongPolyline(@Body @NotNull LocationsForPolylineRequest request, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super Response<List<MapLocation>>> cont);

    @GET("v3/locations/allenabledids")
    Object getAllEnabledLocationIds(@NotNull Continuation<? super Response<List<Integer>>> cont);

    /**
     * Retrofit leaves out a query parameter whose value is null, so the latitude and longitude can
     * each be omitted.
     */
    @GET("v3/locations/{id}")
    Object getLocation(@Path("id") int locationPlugShareId, @Query("latitude") @Nullable Double latitude, @Query("longitude") @Nullable Double longitude, @NotNull Continuation<? super Response<MapLocation>> cont);
}
