/*
 * Request body for computing routes between an origin and a destination; only the two waypoints
 * are required, and the other fields default to the constants below.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class ComputeRoutesRequest(
    val origin: RouteWaypoint,
    val destination: RouteWaypoint,
    val travelMode: String = TRAVEL_MODE_DRIVE,
    val routingPreference: String = ROUTING_PREFERENCE_TRAFFIC_UNAWARE,
    val computeAlternativeRoutes: Boolean = true,
    val polylineQuality: String = POLYLINE_QUALITY_HIGH
) {
    /**
     * By default the request asks for driving, traffic-unaware routing, alternative routes and
     * high-quality polylines.
     */
    companion object {
        const val TRAVEL_MODE_DRIVE = "DRIVE"
        const val ROUTING_PREFERENCE_TRAFFIC_UNAWARE =
            "TRAFFIC_UNAWARE"
        const val POLYLINE_QUALITY_HIGH = "HIGH_QUALITY"
    }
}
