package com.quaderix.plugshare.ui.splashscreen

import com.quaderix.plugshare.core.app.BaseUIEvent

/**
 * Where the splash screen goes once its startup tasks are done or have timed out.
 */
sealed class Event : BaseUIEvent() {
    object ShowOnboardingActivityEvent : Event()
    object ShowMainActivityEvent : Event()
}
