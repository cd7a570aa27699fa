package com.quaderix.plugshare.mobile.feature.map.map

import androidx.annotation.VisibleForTesting

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Defines how much of the Earth's surface is displayed on the map.
 */
@VisibleForTesting
internal data class MapRegion(
    val bounds: LatLngBounds,
    val spanLat: Double,
    val spanLong: Double,
) {
    val center: LatLng = bounds.center
    /**
     * A zero span on either axis makes the region invalid; any nonzero span passes.
     */
    val isValid: Boolean = spanLat != 0.0 && spanLong != 0.0
}
