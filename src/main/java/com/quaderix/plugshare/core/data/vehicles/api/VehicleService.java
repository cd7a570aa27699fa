/*
 * Retrofit endpoints for a user's vehicles and the vehicle catalog. Each method is a suspend
 * function seen from Java that takes a Continuation, returns Object and wraps the reply in a
 * Response.
 */
package com.quaderix.plugshare.core.data.vehicles.api;

import com.quaderix.plugshare.core.data.api.model.UpdateEnabledOutletsRequest;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate;
import com.quaderix.plugshare.core.data.model.Vehicle;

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

public interface VehicleService {
    /**
     * Adds a vehicle to the user's list from an update model and answers the stored UserVehicle.
     */
    @POST("v3/users/{user_id}/vehicles")
    Object addUserVehicle(@Path("user_id") int userId,
                          @Body @NotNull UserVehicleUpdate vehicle,
                          @NotNull Continuation<? super Response<UserVehicle>> continuation);

    /**
     * The body is a plain string map, and Void means only the status tells the caller whether the
     * suggestion was accepted.
     */
    @POST("v3/users/{user_id}/vehicle-suggestions")
    Object postVehicleSuggestion(@Path("user_id") int userId,
                                 @Body @NotNull Map<String, String> suggestionsMap,
                                 @NotNull Continuation<? super Response<Void>> continuation);

    /**
     * Answers a list of user vehicles rather than the removed vehicle.
     */
    @DELETE("v3/users/{user_id}/vehicles/{vehicle_id}")
    Object removeUserVehicle(@Path("user_id") int userId,
                             @Path("vehicle_id") int vehicleId,
                             @NotNull Continuation<? super Response<List<UserVehicle>>> continuation);

    /**
     * Sends only the enabled outlets change through PUT and answers the updated vehicle.
     */
    @PUT("v3/users/{user_id}/vehicles/{vehicle_id}")
    Object updateUserVehicleEnabledOutlets(@Path("user_id") int userId,
                                           @Path("vehicle_id") int vehicleId,
                                           @Body @NotNull UpdateEnabledOutletsRequest updatedUserVehicle,
                                           @NotNull Continuation<? super Response<UserVehicle>> continuation);

    /**
     * With a null country code, Retrofit leaves the query parameter off the URL.
     */
    @GET("v3/vehicles")
    Object getVehicles(@Query("country_code") @Nullable String country_code, @NotNull Continuation<? super Response<List<Vehicle>>> continuation);
}
