/*
 * Lists the ways the map can open: at raw coordinates, by default (optionally at the user's
 * location), from a query, at a location id, or fitted to bounds. Being sealed and Parcelable, a
 * value can be parcelled and matched exhaustively with when.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLngBounds

import kotlinx.parcelize.Parcelize

sealed interface MapStartingParameters : Parcelable {

    @Parcelize
    data class StartWithCoordinates(
        val latitude: Double,
        val longitude: Double
    ) : MapStartingParameters

    @Parcelize
    data class StartDefault(
        val isStartAtUserLocation: Boolean = false
    ) : MapStartingParameters

    @Parcelize
    data class StartWithQuery(
        val query: String?
    ) : MapStartingParameters

    @Parcelize
    data class StartAtLocation(
        val locationId: Int
    ) : MapStartingParameters

    @Parcelize
    data class StartWithBounds(
        val bounds: LatLngBounds
    ) : MapStartingParameters
}
