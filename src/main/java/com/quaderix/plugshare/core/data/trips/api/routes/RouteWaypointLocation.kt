/*
 * Wraps a single coordinate pair as a waypoint's location.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class RouteWaypointLocation(
    val latLng: RouteLatLng,
)
