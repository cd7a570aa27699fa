/*
 * Picks a map position for a waypoint: its converted coordinate first, then its location's
 * latitude and longitude, and otherwise null.
 */
package com.quaderix.plugshare.core.feature.autoui.trips

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.data.trips.model.TripWaypoint

fun TripWaypoint.getLatLngForMap(): LatLng? {
    return this.coordinate?.toLatLng() ?: this.location?.let {
        LatLng(it.latitude, it.longitude)
    }
}
