package com.quaderix.plugshare.ui.onboarding.notificationprompt

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Takes the notification prompt's user actions and permission result. The screen reads what to
 * show from viewState.
 */
interface NotificationPromptViewModel {

    fun onPermissionRequestResult(permissionGranted: Boolean)

    fun onEnableNotificationsClicked()

    fun onAskMeLaterClicked()

    fun onConfirmationDialogAllow(dontAskAgain: Boolean)

    fun onConfirmationDialogNotAllow()

    val viewState: StateFlow<ViewState<MainState, Event>>
}
