package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Shows another user's profile. Messaging that user is its only action.
 */
public interface OtherUserProfileViewModel {

    @NotNull
    public StateFlow<ViewState<MainState, Event>> getViewState();

    public void messageUserClicked();
}
