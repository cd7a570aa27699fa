package com.quaderix.plugshare.mobile.feature.map.filters

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Defines how much of the Earth's surface is displayed on the map.
 */
@Parcelize
data class MapRegion(
    val bounds: LatLngBounds,
    val spanLat: Double,
    val spanLong: Double,
) : Parcelable {
    @IgnoredOnParcel
    val center: LatLng = bounds.center
    /**
     * A zero span on either axis makes the region invalid; any nonzero span passes.
     */
    @IgnoredOnParcel
    val isValid: Boolean = spanLat != 0.0 && spanLong != 0.0
}

/**
 * The region these bounds cover, spans in degrees; bounds across the 180th meridian span eastwards
 * through it.
 */
fun LatLngBounds.toMapRegion(): MapRegion =
    MapRegion(
        bounds = this,
        spanLat = northeast.latitude - southwest.latitude,
        spanLong = (northeast.longitude - southwest.longitude).let { if (it < 0) it + 360 else it },
    )
