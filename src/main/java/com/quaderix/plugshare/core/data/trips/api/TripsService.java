/*
 * Retrofit endpoints for a user's saved trips: list overviews, fetch one trip in full, and create
 * a trip. Each is a suspend function seen from Java that takes a Continuation, returns Object and
 * wraps the body in a Response.
 */
package com.quaderix.plugshare.core.data.trips.api;

import com.quaderix.plugshare.core.data.trips.model.Trip;
import com.quaderix.plugshare.core.data.trips.model.TripOverview;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TripsService {
    /**
     * Answers the lighter TripOverview items, not full Trip objects.
     */
    @GET("v3/users/{user_id}/trips")
    Object getTrips(@Path("user_id") int userId, @NotNull Continuation<? super Response<List<TripOverview>>> continuation);

    /**
     * Both ids go into the path, so the trip is looked up under that user.
     */
    @GET("v3/users/{user_id}/trips/{trip_id}")
    Object getTrip(@Path("user_id") int userId, @Path("trip_id") int tripId, @NotNull Continuation<? super Response<Trip>> continuation);

    /**
     * Saves a new trip (name, vehicle range and legs) under the given user; answers the saved trip.
     */
    @POST("v3/users/{user_id}/trips")
    Object createTrip(@Path("user_id") int userId, @Body @NotNull Trip trip, @NotNull Continuation<? super Response<Trip>> continuation);
}
