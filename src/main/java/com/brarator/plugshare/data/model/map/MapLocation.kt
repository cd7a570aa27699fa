/*
 * Holds the data for one map marker. fromPSLocation copies a PSLocation field for field, except
 * that plugScore becomes score. The outlets property is rebuilt from stations on every read and is
 * never stored.
 */
package com.brarator.plugshare.data.model.map

import com.brarator.plugshare.data.model.Outlet
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.Station

data class MapLocation(
    val id: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val iconType: String,
    val access: Int,
    val score: Double,
    val stations: List<Station>,
    val thumbnailUrl: String?
) {
    val outlets: List<Outlet>
        get() {
            val outlets = mutableListOf<Outlet>()
            stations.forEach { outlets.addAll(it.outlets) }
            // Passing through toSet drops outlets that are equal under equals and keeps the
            // first-seen order. So two stations sharing an identical outlet yield it once.
            return outlets.toSet().toList()
        }
}

fun fromPSLocation(psLocation: PSLocation): MapLocation =
    MapLocation(
        psLocation.id,
        psLocation.name,
        psLocation.latitude,
        psLocation.longitude,
        psLocation.iconType,
        psLocation.access,
        psLocation.plugScore,
        psLocation.stations,
        psLocation.thumbnailUrl
    )
