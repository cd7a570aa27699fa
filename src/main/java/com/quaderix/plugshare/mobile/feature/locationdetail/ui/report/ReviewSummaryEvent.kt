/*
 * Closed set of one-off UI events for the review summary screen, each extending BaseUIEvent.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig

sealed class ReviewSummaryEvent : BaseUIEvent() {

    data class ShowDialogEvent(
        val config: ShowDialogEventConfig,
    ) : ReviewSummaryEvent()

    /**
     * Carries whether the report succeeded; as a plain class it compares by identity, not by
     * value.
     */
    class Finish(val isReportSuccessful: Boolean) : ReviewSummaryEvent()

}
