/*
 * Immutable snapshot of the trip overview screen; every field has a default, so
 * TripOverviewState() is the empty starting state, and updates produce new instances through the
 * generated copy.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.data.trips.model.Trip
import com.quaderix.plugshare.core.data.trips.model.TripChargingLocation

data class TripOverviewState(
    val progressDialogVisible: Boolean = false,
    val trip: Trip? = null,
    val tripWaypoints: List<TripWaypointVmo> = listOf(),
    val chargingLocations: List<TripChargingLocation> = listOf(),
    val showWarningsFab: Boolean = false
)
