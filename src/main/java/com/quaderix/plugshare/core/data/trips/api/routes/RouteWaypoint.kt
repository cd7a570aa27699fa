/*
 * Describes a route waypoint as a location holding one coordinate pair.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class RouteWaypoint(
    val location: RouteWaypointLocation,
) {
    /**
     * Lets callers pass raw latitude and longitude without building the nesting.
     */
    constructor(
        lat: Double,
        lng: Double,
    ) : this(
        location = RouteWaypointLocation(
            latLng = RouteLatLng(lat, lng)
        )
    )
}
