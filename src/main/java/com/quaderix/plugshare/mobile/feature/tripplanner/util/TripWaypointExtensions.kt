/*
 * Gives a waypoint's map position, preferring its coordinate, then its location's latitude and
 * longitude, else null.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.util

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.data.trips.model.TripWaypoint

fun TripWaypoint.getLatLngForMap(): LatLng? {
  return coordinate?.toLatLng() ?: location?.let { LatLng(it.latitude, it.longitude) }
}
