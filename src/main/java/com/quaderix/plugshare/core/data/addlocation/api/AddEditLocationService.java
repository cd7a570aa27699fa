/*
 * Declares Retrofit HTTP calls for finding locations near a point and for adding, updating,
 * deleting or suggesting changes to a location. Every method takes a Continuation as its last
 * parameter, which is how a Kotlin suspend function looks from Java, so it is meant to be called
 * from a coroutine. Each call wraps its result in a Response, and the caller has to check the HTTP
 * status itself.
 */
package com.quaderix.plugshare.core.data.addlocation.api;

import com.quaderix.plugshare.core.data.addlocation.model.LocationForm;
import com.quaderix.plugshare.core.data.model.PSLocation;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddEditLocationService {

    /**
     * Each entry of options is sent as an extra query parameter next to latitude, longitude and
     * count.
     */
    @GET("v3/locations/nearby")
    Object getNearbyLocations(@Query("latitude") double latitude,
                              @Query("longitude") double longitude,
                              @Query("count") int count,
                              @QueryMap @NotNull Map<String, String> options,
                              @NotNull Continuation<? super Response<List<PSLocation>>> continuation);

    @POST("v3/locations")
    Object addLocation(@Body @NotNull LocationForm form,
                       @NotNull Continuation<? super Response<PSLocation>> continuation);

    /**
     * The body is a free-form map rather than a LocationForm, so its keys and value types are not
     * checked at compile time.
     */
    @PUT("v3/locations/{location_id}")
    Object updateLocation(@Path("location_id") int location_id,
                          @Body @NotNull Map<String, Object> options,
                          @NotNull Continuation<? super Response<PSLocation>> continuation);

    @DELETE("v3/locations/{location_id}")
    Object deleteLocation(@Path("location_id") int location_id,
                          @NotNull Continuation<? super Response<Void>> continuation);

    /**
     * Both suggestion calls expect no response body, so only the status of the Response tells
     * success from failure.
     */
    @POST("v3/locations/suggestions")
    Object addLocationSuggestion(@Body @NotNull LocationForm form,
                                 @NotNull Continuation<? super Response<Void>> continuation);

    @PUT("v3/locations/{location_id}/suggestions")
    Object updateLocationWithSuggestion(@Path("location_id") int location_id,
                                        @Query("locale") @NotNull String locale,
                                        @Body @NotNull Map<String, Object> options,
                                        @NotNull Continuation<? super Response<Void>> continuation);
}
