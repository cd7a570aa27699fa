/*
 * Parcelable warning spanning a start and an end charging location; its polyline is set after
 * construction and comes back null once the object is rebuilt from a parcel.
 */
package com.quaderix.plugshare.core.data.trips.model

import android.os.Parcelable

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TripWarning(
    val id: Int,
    val warningType: Int,
    val startLocation: TripChargingLocation,
    val endLocation: TripChargingLocation
) : Parcelable {
    // Not written to the parcel
    @IgnoredOnParcel
    var polyline: GeoJsonPolyline? = null

    companion object {
        /**
         * Known values for warningType; nothing here rejects any other integer.
         */
        const val TYPE_TOTAL_GAP = 1
        const val TYPE_FAST_GAP = 2
    }
}
