/*
 * Holds one search-result location as an immutable Parcelable value for Android bundles; every
 * property has a default, so it can be built with no arguments.
 */
package com.quaderix.plugshare.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Nullable station counts keep unknown apart from zero; score defaults to -1.0 rather than 0.
 */
@Parcelize
data class SearchLocation(
    val id: Int = 0,
    val name: String = "",
    val address: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val iconType: String = "",
    val access: Int = 0,
    val score: Double = -1.0,
    val stations: List<Station> = emptyList(),
    val thumbnailUrl: String? = null,
    val mapCardLogoUrl: String? = null,
    val comingSoon: Boolean = false,
    val underRepair: Boolean = false,
    val isFastCharger: Boolean = false,
    val stationCount: Int = 0,
    val availableStationCount: Int? = null,
    val inUseStationCount: Int? = null,
    val locationSponsor: LocationSponsor? = null,
    val distanceMeters: Double? = null
) : Parcelable
