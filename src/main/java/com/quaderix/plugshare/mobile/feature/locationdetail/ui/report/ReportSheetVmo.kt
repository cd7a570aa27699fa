/*
 * Immutable report-sheet display data: location name, problem categories, a description title
 * string resource and two optional field error messages.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import androidx.annotation.StringRes

data class ReportSheetVmo(
    val locationName: String? = null,
    val problemCategories: List<ProblemCategory> = emptyList(),
    @StringRes val problemDescriptionTitleResId: Int = 0,
    val problemCategoryError: String? = null,
    val descriptionError: String? = null,
)
