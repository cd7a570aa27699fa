/*
 * Plain latitude and longitude pair, stored as doubles, for route coordinates.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class RouteLatLng(val latitude: Double, val longitude: Double)
