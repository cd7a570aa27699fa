package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create

import android.os.Parcelable
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import kotlinx.parcelize.Parcelize

/**
 * What the setup step hands to the trip map: the trip's ends and the range the vehicle starts with.
 */
@Parcelize
data class TripRouteRequest(
    val origin: GeoJsonCoordinate,
    val destination: GeoJsonCoordinate,
    val rangeMeters: Float,
) : Parcelable
