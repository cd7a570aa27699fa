/*
 * Declares suspend-style map location lookups that resume with plain values, not an HTTP Response
 * as in MapLocationService: a list, a single location or an Integer count. Each method takes a
 * trailing Continuation and returns Object, either the result or a suspension marker.
 */
package com.quaderix.plugshare.core.data.feature.map.remote;

import com.quaderix.plugshare.core.data.model.map.MapLocation;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MapLocationDataSource {
    /**
     * Takes the route as an encoded polyline string rather than a request object.
     */
    @Nullable
    Object getLocationsAlongPolyline(@NotNull String polylineEncoded,
                                     @NotNull Map<String, String> queryParameters,
                                     @NotNull Continuation<? super List<MapLocation>> cont);

    /**
     * Latitude and longitude are nullable, so a lookup by id alone is allowed.
     */
    @Nullable
    Object getMapLocation(int locationId,
                          @Nullable Double latitude,
                          @Nullable Double longitude,
                          @NotNull Continuation<? super MapLocation> cont);

    @Nullable
    Object getMapLocationsInRegion(double latitude,
                                   double longitude,
                                   double latitudeDelta,
                                   double longitudeDelta,
                                   int locationLimit,
                                   @NotNull Map<String, String> queryParameters,
                                   @NotNull Continuation<? super List<MapLocation>> cont);

    /**
     * The count resumes as a boxed Integer.
     */
    @Nullable
    Object getLocationCountInRegion(double latitude,
                                    double longitude,
                                    double latitudeDelta,
                                    double longitudeDelta,
                                    @NotNull Map<String, String> queryParameters,
                                    @NotNull Continuation<? super Integer> cont);
}
