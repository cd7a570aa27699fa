/*
 * Holds an encoded route polyline string, which may be absent.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class RoutePolylineDto(
    val encodedPolyline: String?,
)
