/*
 * Declares Retrofit GET calls to the directions JSON endpoint, as two overloads of getDirections.
 */
package com.quaderix.plugshare.core.data.api.google;

import com.quaderix.plugshare.core.data.model.google.GoogleDirection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoogleService {

    @GET("directions/json")
    Call<GoogleDirection> getDirections(@Query ("origin") String origin, @Query ("destination") String destination);

    /**
     * Adds waypoints and avoid to the query; Retrofit leaves out any of them passed as null.
     */
    @GET("directions/json")
    Call<GoogleDirection> getDirections(@Query("origin") String origin, @Query("destination") String destination, @Query("waypoints") String waypoints, @Query("avoid") String avoid);
}
