/*
 * Callback pair through which location sources report a coordinate or an error message.
 */
package com.brarator.plugshare.data.location

import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

interface LocationCallback {
    fun onSuccess(coordinate: GeoJsonCoordinate?)
    fun onFailure(errorMessage: String?)
}
