/*
 * Pairs a report type id with its description; data-class equality compares both fields.
 */
package com.quaderix.plugshare.core.data.model.appconfig

data class ReviewSummaryReportType (
    val id: String,
    val description: String
)
