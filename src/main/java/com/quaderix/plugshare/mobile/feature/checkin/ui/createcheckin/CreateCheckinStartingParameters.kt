/*
 * Sealed set of Parcelable inputs for opening create check-in.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import android.os.Parcelable
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.core.data.model.review.Review
import kotlinx.parcelize.Parcelize

sealed interface CreateCheckinStartingParameters : Parcelable {
    /**
     * Default carries the location, its stations and outlets, tracking info and an optional review
     * that callers may omit, leaving it null.
     */
    @Parcelize
    data class Default(
        val locationId: Int,
        val locationName: String,
        val stations: List<Station>,
        val outlets: List<Outlet>,
        val locationUrl: String,
        val trackingInfo: CheckinTrackingInfo,
        val existingReview: Review? = null
    ) : CreateCheckinStartingParameters
}
