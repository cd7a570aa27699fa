package com.quaderix.plugshare.ui.onboarding.notificationprompt

import com.quaderix.plugshare.core.app.BaseUIEvent

/**
 * Events from the notification prompt's view model to its screen.
 */
sealed class Event : BaseUIEvent() {
    class ShowNotificationPermissionConfirmationDialog : Event()
    class RequestSystemNotificationPermission : Event()
    class ShowSystemNotificationSettingsForApp : Event()
    data class Exit(val resultCode: Int) : Event()
}
