/*
 * Holds one map location's fields, with nested holders for the owner's display name and the
 * locality of a reverse-geocoded address. The latLng property packs latitude and longitude into a
 * Maps LatLng. getOutlets flattens the outlets of every station into one list.
 */
package com.quaderix.plugshare.core.data.model.map

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.data.model.LocationSponsor
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station

data class MapLocation(
    val id: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val iconType: String,
    val access: Int,
    val score: Double,
    val owner: Owner?,
    val stations: List<Station>,
    val thumbnailUrl: String?,
    val mapCardLogoUrl: String?,
    val underRepair: Boolean,
    val comingSoon: Boolean,
    val isFastCharger: Boolean,
    val stationCount: Int,
    val availableStationCount: Int?,
    val inUseStationCount: Int?,
    val reverseGeocodedAddressComponents: ReverseGeocodedAddress?,
    val locationSponsor: LocationSponsor?,
) {
    data class Owner(
        val displayName: String?,
    )

    data class ReverseGeocodedAddress(
        val locality: String?,
    )

    /**
     * A new LatLng is built on every read; nothing is cached.
     */
    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    // Outlets of all stations, without duplicates
    fun getOutlets(): List<Outlet> {
        val outletsList = mutableListOf<Outlet>()
        for (station in stations) {
            outletsList.addAll(station.outlets)
        }
        // Duplicates are judged by Outlet's equals and hashCode, and toSet keeps first-seen order:
        // stations with outlets [A, B] and [B, C] give [A, B, C]. An empty station list gives an
        // empty list.
        return outletsList.toSet().toList()
    }
}
