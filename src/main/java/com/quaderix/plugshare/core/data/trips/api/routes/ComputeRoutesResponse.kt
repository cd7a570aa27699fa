/*
 * Wraps the computed routes; the list is nullable, so readers must handle its absence.
 */
package com.quaderix.plugshare.core.data.trips.api.routes

data class ComputeRoutesResponse(
    val routes: List<RouteDto>?
)
