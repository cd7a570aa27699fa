/*
 * Parcelable bundle of location facts (amenities, networks, plug types, access type, coordinates)
 * plus the check-in button placement, carried inside the create check-in starting parameters.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import android.os.Parcelable
import com.quaderix.plugshare.core.app.constants.CheckinButtonPlacement
import kotlinx.parcelize.Parcelize

/**
 * As a data class over arrays, equals and hashCode compare arrays by reference, not content.
 */
@Parcelize
data class CheckinTrackingInfo(
    val amenityTypes: Array<Double>,
    val cpoNetwork: Array<String>,
    val firstReview: Boolean,
    val locationAccessType: Int,
    val locationId: Int,
    val locationLatLong: String,
    val plugTypes: Array<String>,
    val plugscoreExists: Boolean,
    val pwpsExists: Boolean,
    val checkinButtonPlacement: CheckinButtonPlacement
) : Parcelable
