package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser

import com.quaderix.plugshare.core.app.ViewState

import kotlinx.coroutines.flow.StateFlow

/**
 * Shows another user's profile. Messaging that user is its only action.
 */
interface OtherUserProfileViewModel {

    val viewState: StateFlow<ViewState<MainState, Event>>

    fun messageUserClicked()
}
