/*
 * Defines the one-off UI actions a check-in detail screen can emit: closing, confirmation dialogs,
 * sign-in, editing, profile, messaging, setting a result and snackbars.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

import android.content.Intent
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

/**
 * Being sealed, a when over Event can list every subclass without an else branch.
 */
sealed class Event : BaseUIEvent() {
    /**
     * The four events without payload are plain classes, so two instances compare by identity, not
     * by value.
     */
    class FinishActivityEvent : Event()
    class ShowDeleteCheckinConfirmationDialog : Event()
    class ShowRequireEmailConfirmationDialog : Event()
    class ShowSignInEvent : Event()
    data class ShowEditCheckinEvent(val review: Review, val psLocation: PSLocation) : Event()
    data class ShowProfileEvent(val user: User) : Event()
    data class SendMessageEvent(val recipient: User, val message: String) : Event()
    data class SetActivityResultEvent(val resultCode: Int, val resultData: Intent) : Event()
    data class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()
}
