/*
 * One-shot UI events for the notifications screen: a toast from a string resource, a system
 * permission request, or opening a location's alerts.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import androidx.annotation.StringRes

import com.quaderix.plugshare.core.app.BaseUIEvent

sealed class Event : BaseUIEvent() {
    data class ShowToast(@StringRes val stringResId: Int, val duration: Int) : Event()
    class RequestSystemNotificationPermission : Event()
    data class OpenLocationAlerts(val locationId: Int, val locationName: String) : Event()
}
