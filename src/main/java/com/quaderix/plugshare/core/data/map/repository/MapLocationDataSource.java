/*
 * Declares the coroutine-style data-source operations for map locations. They cover one location
 * by id with an optional position, the locations in a region, the number of locations in a region,
 * and the locations along an encoded polyline. Results are plain model values and integers rather
 * than HTTP responses. A region is a centre plus latitude and longitude spans in degrees.
 */
package com.quaderix.plugshare.core.data.map.repository;

import com.quaderix.plugshare.core.data.model.map.MapLocation;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MapLocationDataSource {
    Object getMapLocation(int locationId, @Nullable Double latitude, @Nullable Double longitude, @NotNull Continuation<? super MapLocation> cont);

    Object getMapLocationsInRegion(double latitude, double longitude, double spanLatDegrees, double spanLngDegrees, int numMapLocationsToRequest, @NotNull Map<String, String> queryMap, @NotNull Continuation<? super List<MapLocation>> cont);

    Object getLocationCountInRegion(double latitude, double longitude, double spanLatDegrees, double spanLngDegrees, @NotNull Map<String, String> queryMap, @NotNull Continuation<? super Integer> cont);

    Object getLocationsAlongPolyline(@NotNull String polyline, @NotNull Map<String, String> queryMap, @NotNull Continuation<? super List<MapLocation>> cont);
}
