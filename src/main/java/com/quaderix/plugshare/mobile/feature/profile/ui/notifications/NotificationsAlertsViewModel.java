package com.quaderix.plugshare.mobile.feature.profile.ui.notifications;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface NotificationsAlertsViewModel {

    @NotNull
    public StateFlow<ViewState<MainState, Event>> getViewState();

    public void onResume();

    /**
     * The alertId and alertName pair matches ProfileFeatureNavigation.startLocationAlertsActivity.
     */
    public void openLocationAlert(int alertId, @NotNull String alertName);

    public void enableNotifications();

    public void saveNotificationAlertPreferences();

    /**
     * Flags are keyed by string. Saving them is a separate call to
     * saveNotificationAlertPreferences.
     */
    public void onNotificationPreferenceChanged(@NotNull String key, boolean value);

    /**
     * Numeric values use the same string keys as flags, but as doubles.
     */
    public void onNotificationParameterChanged(@NotNull String key, double value);
}
