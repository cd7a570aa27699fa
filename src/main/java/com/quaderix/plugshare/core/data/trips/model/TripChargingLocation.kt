/*
 * Carries a trip's charging location as a Parcelable value with its stations; the derived outlet
 * list merges duplicate outlets through TripOutlet equality.
 */
package com.quaderix.plugshare.core.data.trips.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Null stations give an empty outlet list, and merged outlets keep the order in which they first
 * appear, since toSet builds an insertion-ordered set.
 */
@Parcelize
data class TripChargingLocation(
    val id: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val access: Int,
    val address: String?,
    val iconType: String,
    val icon: String?,
    val score: Double,
    val comingSoon: Boolean,
    val underRepair: Boolean,
    val isFastCharger: Boolean,
    val stationCount: Int,
    val availableStationCount: Int?,
    val inUseStationCount: Int?,
    val thumbnailUrl: String?,
    val mapCardLogoUrl: String?,
    val url: String?,
    val stations: List<TripStation>?,
    val connectorTypes: List<String>?,
) : Parcelable {
    // Outlets of all stations, with duplicates (same connector and power) removed
    val outlets: List<TripOutlet>
        get() = stations?.flatMap { it.outlets }?.toSet()?.toList().orEmpty()
}
