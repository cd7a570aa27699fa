/*
 * Turns an origin and destination into selectable route options. It sends one compute-routes
 * request, keeps only routes that have an encoded polyline, converts each one, and leaves exactly
 * one route flagged as default when any routes remain.
 */
package com.quaderix.plugshare.core.data.trips.repository

import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.trips.api.routes.ComputeRoutesRequest
import com.quaderix.plugshare.core.data.trips.api.routes.RouteDto
import com.quaderix.plugshare.core.data.trips.api.routes.RouteWaypoint
import com.quaderix.plugshare.core.data.trips.api.routes.RoutesService
import com.quaderix.plugshare.core.data.trips.model.RouteOption

/**
 * Implementation of [RoutesRepository] that fetches route options through [RoutesService].
 */
class RoutesRepositoryImpl(
    private val routesService: RoutesService,
) : RoutesRepository {

    /**
     * A missing distance becomes 0 and a missing description becomes an empty label. A route
     * counts as default only when its labels contain DEFAULT_ROUTE.
     */
    private fun RouteDto.toRouteOption(index: Int, polyline: String): RouteOption {
        val distance = distanceMeters ?: 0
        // Duration arrives as seconds with a trailing s, so "754.8s" truncates to 754. A null or
        // unparseable value gives 0.
        val durationSeconds = duration?.removeSuffix("s")?.toDoubleOrNull()?.toLong() ?: 0L
        val isDefault = routeLabels?.contains("DEFAULT_ROUTE") == true
        return RouteOption(
            id = index,
            label = description ?: "",
            distanceMeters = distance,
            durationSeconds = durationSeconds,
            encodedPolyline = polyline,
            isDefault = isDefault,
        )
    }

    override suspend fun getRouteOptions(
        origin: GeoJsonCoordinate,
        destination: GeoJsonCoordinate,
    ): List<RouteOption> {
        val response = executeApiCall {
            routesService.computeRoutes(
                ComputeRoutesRequest(
                    origin = RouteWaypoint(lat = origin.latitude, lng = origin.longitude),
                    destination = RouteWaypoint(
                        lat = destination.latitude,
                        lng = destination.longitude,
                    ),
                )
            )
        }

        // Routes without a polyline are dropped before indexing, so ids run from 0 to n-1 over the
        // kept routes only. A null routes list gives an empty result.
        val valid = (response.routes ?: emptyList())
            .mapNotNull { dto -> dto.polyline?.encodedPolyline?.let { dto to it } }
            .mapIndexed { i, (dto, poly) -> dto.toRouteOption(i, poly) }

        // indexOfFirst returns -1 when no route is flagged, and coerceAtLeast turns that into 0.
        // For an empty list the index goes unused.
        val defaultIdx = valid.indexOfFirst { it.isDefault }.coerceAtLeast(0)
        // Only the first default route keeps the flag; without one, the first route becomes the default.
        return valid.mapIndexed { i, o -> o.copy(isDefault = i == defaultIdx) }
    }
}
