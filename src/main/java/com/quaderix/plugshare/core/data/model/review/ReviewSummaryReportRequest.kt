/*
 * Report on a review summary: only reportType is required, while userId and comment default to
 * null.
 */
package com.quaderix.plugshare.core.data.model.review

data class ReviewSummaryReportRequest(
    val reportType: String,
    val userId: Int? = null,
    val comment: String? = null
)
