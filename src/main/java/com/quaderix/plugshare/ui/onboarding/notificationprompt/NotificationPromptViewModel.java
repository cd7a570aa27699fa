package com.quaderix.plugshare.ui.onboarding.notificationprompt;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Takes the notification prompt's user actions and permission result. The screen reads what to
 * show from getViewState.
 */
public interface NotificationPromptViewModel {

    void onPermissionRequestResult(boolean permissionGranted);

    void onEnableNotificationsClicked();

    void onAskMeLaterClicked();

    void onConfirmationDialogAllow(boolean dontAskAgain);

    void onConfirmationDialogNotAllow();

    @NotNull
    StateFlow<ViewState<MainState,Event>> getViewState();
}
