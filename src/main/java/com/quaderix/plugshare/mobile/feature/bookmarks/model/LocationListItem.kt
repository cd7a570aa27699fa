/*
 * Holds one location list row as an immutable value that can be put in a Bundle.
 */
package com.quaderix.plugshare.mobile.feature.bookmarks.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.app.model.MarkerStats
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from these properties, so each property type must be
 * parcelable; stats, score and distance may be null.
 */
@Parcelize
data class LocationListItem(
    val id: Int,
    val locationId: Int,
    @DrawableRes val mapMarkerResId: Int,
    val markerStats: MarkerStats?,
    val locationName: String,
    val address: String,
    val plugscore: Double?,
    val distanceMeters: Double?,
) : Parcelable
