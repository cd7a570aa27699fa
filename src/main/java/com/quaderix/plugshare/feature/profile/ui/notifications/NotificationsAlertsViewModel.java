/*
 * Declares the notifications-and-alerts view model: a StateFlow of ViewState over MainState and
 * Event, handlers that record per-key toggles and radius values, a save call, enabling
 * notifications and opening one location's alert.
 */
package com.quaderix.plugshare.feature.profile.ui.notifications;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface NotificationsAlertsViewModel {

    @NotNull
    StateFlow<ViewState<MainState, Event>> getViewState();

    void onResume();

    void saveNotificationAlertPreferences();

    void onNotificationPreferenceChanged(@NotNull String key, boolean enabled);

    void onNotificationParameterChanged(@NotNull String key, double radius);

    void enableNotifications();

    void openLocationAlert(int locationId, @NotNull String locationType);
}
