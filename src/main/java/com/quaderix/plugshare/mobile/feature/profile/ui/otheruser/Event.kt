/*
 * One-off events for the other-user profile screen: a toast from a string resource, or opening a
 * message composer.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser

import androidx.annotation.StringRes

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.User

sealed class Event : BaseUIEvent() {
    data class ShowToast(@StringRes val stringResId: Int, val duration: Int) : Event()
    data class ComposeNewMessage(val recipient: User) : Event()
}
