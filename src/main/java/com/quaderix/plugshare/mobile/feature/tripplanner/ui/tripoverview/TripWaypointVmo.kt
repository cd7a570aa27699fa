/*
 * Pairs a trip waypoint with its index among the trip's legs.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.data.trips.model.TripWaypoint

data class TripWaypointVmo(
    val waypoint: TripWaypoint,
    val position: Int,
)
