/*
 * Defines the parcelable input that starts the create-check-in screen. Default carries the
 * location, its stations and outlets, tracking info, and an optional existing review that is null
 * when none is given.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin

import android.os.Parcelable
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.core.data.model.review.Review
import kotlinx.parcelize.Parcelize

sealed interface CreateCheckinStartingParameters : Parcelable {

    @Parcelize
    data class Default(
        val checkinType: CheckinType,
        val locationId: Int,
        val locationName: String,
        val stations: List<Station>,
        val outlets: List<Outlet>,
        val locationUrl: String,
        val trackingInfo: CheckinTrackingInfo,
        val existingReview: Review? = null
    ) : CreateCheckinStartingParameters
}
