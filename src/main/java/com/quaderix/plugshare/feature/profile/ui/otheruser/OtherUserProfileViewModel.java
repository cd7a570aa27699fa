/*
 * Declares another user's profile view model: a StateFlow of ViewState over MainState and Event,
 * plus a message-user handler.
 */
package com.quaderix.plugshare.feature.profile.ui.otheruser;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface OtherUserProfileViewModel {

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void messageUserClicked();
}
