package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.mobile.feature.locationdetail.domain.model.report.LocationReportType

/**
 * A small data class to hold the problem category and its user-facing description.
 *
 * @param type The enum representing the category of the problem.
 * @param description The user-facing string describing the problem.
 */
data class ProblemCategory(
    val type: LocationReportType,
    val description: String
) {
    /**
     * Components that render items through toString(), such as ArrayAdapter, show the user-facing
     * description.
     */
    override fun toString(): String = description
}
