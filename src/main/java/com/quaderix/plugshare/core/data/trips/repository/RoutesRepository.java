/*
 * Turns an origin and a destination into a list of route options. As a suspend function seen from
 * Java it takes a Continuation and returns Object, and it answers the plain list, not an HTTP
 * Response.
 */
package com.quaderix.plugshare.core.data.trips.repository;

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.trips.model.RouteOption;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RoutesRepository {
    Object getRouteOptions(
            @NotNull GeoJsonCoordinate origin,
            @NotNull GeoJsonCoordinate destination,
            @NotNull Continuation<? super List<RouteOption>> continuation
    );
}
