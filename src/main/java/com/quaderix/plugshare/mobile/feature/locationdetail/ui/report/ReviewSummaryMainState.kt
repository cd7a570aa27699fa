/*
 * Immutable state for the review summary report form, with a submit flag derived from its fields.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.data.model.appconfig.ReviewSummaryReportType

data class ReviewSummaryMainState(
    val isBusy: Boolean = false,
    val locationName: String? = null,
    val address: String? = null,
    val drivingDistance: String? = null,
    val reasons: List<ReviewSummaryReportType> = emptyList(),
    val selectedReason: ReviewSummaryReportType? = null,
    val commentText: String = "",
) {
    /**
     * Recomputed on each read: needs a chosen reason or a non-blank comment, and is always false
     * while busy; a comment of only spaces with no reason stays disabled.
     */
    val isSubmitEnabled: Boolean get() = (selectedReason != null || commentText.isNotBlank()) && !isBusy
}
