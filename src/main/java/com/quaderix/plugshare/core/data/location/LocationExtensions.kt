/*
 * Converts an Android Location to a GeoJsonCoordinate, carrying over its latitude, longitude and
 * fix time.
 */
package com.quaderix.plugshare.core.data.location

import android.location.Location
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate

fun Location.toGeoJsonCoordinate() = GeoJsonCoordinate(
    this.latitude,
    this.longitude
).also {
    it.time = this.time
}
