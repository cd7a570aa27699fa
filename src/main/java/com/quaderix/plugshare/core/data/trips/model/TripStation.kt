package com.quaderix.plugshare.core.data.trips.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

// Represents a station along a trip
@Parcelize
data class TripStation(
    val id: Int,
    val networkId: Int,
    val outlets: List<TripOutlet>
) : Parcelable
