/*
 * Holds one location row for a list: its marker drawable and stats, name and address, plus a score
 * and distance that may be null.
 */
package com.quaderix.plugshare.data.model

import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.app.model.MarkerStats

data class LocationListItem(
    val id: Int,
    val locationId: Int,
    @DrawableRes val mapMarkerResId: Int,
    val markerStats: MarkerStats?,
    val locationName: String,
    val address: String,
    val plugscore: Double?,
    val distanceMeters: Double?,
)
