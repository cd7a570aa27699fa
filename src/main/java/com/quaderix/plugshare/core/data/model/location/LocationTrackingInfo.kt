/*
 * Holds one charging location's details as a Parcelable value, with getters that build array, text
 * and flag views of its fields on each read.
 */
package com.quaderix.plugshare.core.data.model.location

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties to a Parcel, so the getters below are
 * recomputed rather than stored.
 */
@Parcelize
data class LocationTrackingInfo(
    val id: Int,
    val name: String,
    val access: Int,
    val latitude: Double,
    val longitude: Double,
    val distanceToUser: Float?,
    val plugScore: Double,
    val pwpsExists: Boolean,
    val amenityTypes: List<Int>,
    val plugTypes: List<String>,
    val cpoNetworkNames: List<String>,
    val chargerCount: Int,
    val plugCount: String?, // nullable
    val plugAvailable: String? // nullable
) : Parcelable {
    /**
     * Converts each Int, so [1, 3] becomes [1.0, 3.0].
     */
    val amenityTypesArray: Array<Double>
        get() = amenityTypes.map { it.toDouble() }.toTypedArray()

    val cpoNetworkNamesArray: Array<String>
        get() = cpoNetworkNames.toTypedArray()

    /**
     * Latitude 1.5 and longitude 2.0 give "1.5, 2.0".
     */
    val locationLatLng: String
        get() = "$latitude, $longitude"

    /**
     * A zero or negative score counts as no score.
     */
    val plugScoreExists: Boolean
        get() = plugScore > 0

    val plugTypesArray: Array<String>
        get() = plugTypes.toTypedArray()
}
