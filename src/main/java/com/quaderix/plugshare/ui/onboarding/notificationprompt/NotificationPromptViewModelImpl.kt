/*
 * Turns each callback of the notification opt-in screen into a one-off event added to a single
 * state flow, and leaves MainState at its default. The expected order is the enable click, then
 * the confirmation dialog, then the system permission request, then the permission result. The
 * screen exits with RESULT_OK only when permission is granted; every other path exits with
 * RESULT_CANCELED.
 */
package com.quaderix.plugshare.ui.onboarding.notificationprompt

import android.app.Activity
import android.os.Build
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import kotlinx.coroutines.flow.MutableStateFlow

class NotificationPromptViewModelImpl(
    private val userPreferences: UserPreferences
) : ViewModel(), NotificationPromptViewModel {

    override val viewState = MutableStateFlow(ViewState<MainState, Event>(MainState()))

    override fun onEnableNotificationsClicked() {
        viewState.addEvent(Event.ShowNotificationPermissionConfirmationDialog())
    }

    override fun onAskMeLaterClicked() {
        viewState.addEvent(Event.Exit(Activity.RESULT_CANCELED))
    }

    override fun onPermissionRequestResult(granted: Boolean) {
        viewState.addEvent(Event.Exit(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED))
    }

    override fun onConfirmationDialogAllow(allow: Boolean) {
        // Notification permission is requested at runtime only from Android 13 (API 33), so on
        // older versions any dialog answer simply exits cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (allow) {
                viewState.addEvent(Event.RequestSystemNotificationPermission())
                userPreferences.saveUserAskedNotificationPermission(true)
            } else {
                // The stored flag shows whether the system prompt was already triggered. If it
                // was, a decline opens the app's notification settings; if not, even a decline
                // still triggers the system request once and sets the flag.
                if (userPreferences.userAskedNotificationPermission()) {
                    viewState.addEvent(Event.ShowSystemNotificationSettingsForApp())
                } else {
                    viewState.addEvent(Event.RequestSystemNotificationPermission())
                    userPreferences.saveUserAskedNotificationPermission(true)
                }
            }
        } else {
            viewState.addEvent(Event.Exit(Activity.RESULT_CANCELED))
        }
    }

    override fun onConfirmationDialogNotAllow() {
        viewState.addEvent(Event.Exit(Activity.RESULT_CANCELED))
    }

}
