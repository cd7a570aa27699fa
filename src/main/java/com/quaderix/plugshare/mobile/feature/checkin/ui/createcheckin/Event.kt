/*
 * Lists the one-off events that the check-in screen can emit. One asks for a snackbar; the other
 * marks a successful submission and carries the review, the form type, optional Play in-app review
 * info and a moderation-dialog flag.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import com.google.android.play.core.review.ReviewInfo
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event : BaseUIEvent() {
    data class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()

    data class CheckinSubmittedSuccessfullyEvent(
        val formType: Int,
        val review: Review,
        val inAppReviewInfo: ReviewInfo?,
        val showModerationDialog: Boolean,
    ) : Event()
}
