package com.brarator.plugshare.data.api.google;

import com.brarator.plugshare.data.model.google.GoogleDirection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The interface Google service.
 */
public interface GoogleService {


    /**
     * Gets directions.
     *
     * @param origin      the origin
     * @param destination the destination
     * @return the directions
     */
    @GET("directions/json")
    Call<GoogleDirection> getDirections(@Query("origin") String origin, @Query("destination") String destination);


    /**
     * Gets directions.
     *
     * @param origin      the origin
     * @param destination the destination
     * @param waypoints   the waypoints
     * @param avoid       the avoidances
     * @return the directions
     */
    @GET("directions/json")
    Call<GoogleDirection> getDirections(@Query("origin") String origin, @Query("destination") String destination, @Query("waypoints") String waypoints, @Query("avoid") String avoid);
}
