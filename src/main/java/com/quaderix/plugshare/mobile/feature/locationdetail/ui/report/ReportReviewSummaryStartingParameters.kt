/*
 * Carries the review summary id, location details and component key into the report screen as a
 * parcelable value.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportReviewSummaryStartingParameters(
    val reviewSummaryId: Int,
    val locationName: String,
    val address: String?,
    val drivingDistance: String?,
    val rsaiComponent: String,
) : Parcelable
