/*
 * Retrofit client that posts a route request and gets back routes trimmed by a field mask. The
 * constants exist both on the interface and in a Companion mirror, so Kotlin-style Companion
 * access also works from Java; the two copies must stay equal.
 */
package com.quaderix.plugshare.core.data.trips.api.routes;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * A service for the Google Routes API.
 */
public interface RoutesService {
    /**
     * Base address for the Retrofit instance; the relative path below resolves against it.
     */
    @NotNull
    String BASE_URL = "https://routes.googleapis.com/";
    /**
     * The service returns only the response fields named here, so any field read from the reply
     * must be listed.
     */
    @NotNull
    String COMPUTE_ROUTES_FIELD_MASK = "routes.description,routes.distanceMeters,routes.duration,routes.polyline.encodedPolyline,routes.routeLabels";
    @NotNull
    Companion Companion = new Companion();

    /**
     * Annotation values must be compile-time constants, which is why the header is built by
     * concatenating the interface constant.
     */
    @Headers({
            "X-Goog-FieldMask: " + COMPUTE_ROUTES_FIELD_MASK
    })
    @POST("directions/v2:computeRoutes")
    Object computeRoutes(
            @Body @NotNull ComputeRoutesRequest computeRoutesRequest,
            @NotNull Continuation<? super Response<ComputeRoutesResponse>> continuation
    );

    final class Companion {
        @NotNull
        public static final String COMPUTE_ROUTES_FIELD_MASK = "routes.description,routes.distanceMeters,routes.duration,routes.polyline.encodedPolyline,routes.routeLabels";
        @NotNull
        public static final String BASE_URL = "https://routes.googleapis.com/";

        private Companion(){
        }
    }
}
