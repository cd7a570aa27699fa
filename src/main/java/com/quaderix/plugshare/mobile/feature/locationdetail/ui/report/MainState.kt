/*
 * Report screen state: busy flag, input box border colour resource, and sheet content.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.app.R

data class MainState(
    val isBusy: Boolean = false,

    val boxBorderColorResId: Int = R.color.color_edit_text_box_stroke,

    val reportSheetVmo: ReportSheetVmo = ReportSheetVmo(),
)
