/*
 * Declares the Retrofit endpoints for map locations: one location by id, locations along a
 * polyline, a text search, and the locations in a region or their count. Each method is a Kotlin
 * suspend function seen from Java, so it takes a trailing Continuation and returns Object, either
 * the result or a suspension marker. Results arrive wrapped in Response, which leaves the HTTP
 * status and error body to the caller. The four calls besides getLocation also take a QueryMap
 * whose entries are sent as extra query parameters next to the fixed ones.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.api.model.LocationsForPolylineRequest;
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
     * Retrofit leaves out a query parameter whose value is null, so latitude and longitude can be
     * omitted and only the path id is required.
     */
    @GET(value = "v3/locations/{id}")
    @Nullable
    Object getLocation(@Path(value = "id") int id, @Query(value = "latitude") @Nullable Double latitude,
                       @Query(value = "longitude") @Nullable Double longitude, @NotNull Continuation<? super Response<MapLocation>> continuation);

    /**
     * The body goes through the converter Retrofit was built with; minimal=1 stays fixed in the
     * URL and the map entries are appended after it.
     */
    @POST(value = "v3/locations/polyline?minimal=1")
    @Nullable
    Object getLocationsAlongPolyline(@Body @NotNull LocationsForPolylineRequest locationsForPolylineRequest,
                                     @QueryMap @NotNull Map<String, String> queryParameters,
                                     @NotNull Continuation<? super Response<List<MapLocation>>> continuation);

    /**
     * Unlike the other list calls, this one resumes with PSLocation items rather than MapLocation.
     */
    @GET(value = "v3/locations/search?minimal=1")
    @Nullable
    Object getLocationsFromQuery(@Query(value = "query") @NotNull String query,
                                 @Query(value = "count") int count,
                                 @QueryMap @NotNull Map<String, String> queryParameters,
                                 @NotNull Continuation<? super Response<List<PSLocation>>> continuation);

    /**
     * The region is a centre point plus spans, sent as spanLat and spanLng.
     */
    @GET(value = "v3/locations/region?minimal=1")
    @Nullable
    Object getLocationsInRegion(@Query(value = "latitude") double latitude,
                                @Query(value = "longitude") double longitude,
                                @Query(value = "spanLat") double latitudeDelta,
                                @Query(value = "spanLng") double longitudeDelta,
                                @Query(value = "count") int count,
                                @QueryMap @NotNull Map<String, String> queryParameters,
                                @NotNull Continuation<? super Response<List<MapLocation>>> continuation);

    @GET(value = "v3/locations/region/count")
    @Nullable
    Object getLocationCountInRegion(@Query(value = "latitude") double latitude,
                                    @Query(value = "longitude") double longitude,
                                    @Query(value = "spanLat") double latitudeDelta,
                                    @Query(value = "spanLng") double longitudeDelta,
                                    @QueryMap @NotNull Map<String, String> queryParameters,
                                    @NotNull Continuation<? super Response<LocationsInRegionResponse>> continuation);
}
