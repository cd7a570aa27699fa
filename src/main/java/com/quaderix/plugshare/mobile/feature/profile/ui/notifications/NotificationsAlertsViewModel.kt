package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import com.quaderix.plugshare.core.app.ViewState

import kotlinx.coroutines.flow.StateFlow

interface NotificationsAlertsViewModel {

    val viewState: StateFlow<ViewState<MainState, Event>>

    fun onResume()

    /**
     * The alertId and alertName pair matches ProfileFeatureNavigation.startLocationAlertsActivity.
     */
    fun openLocationAlert(alertId: Int, alertName: String)

    fun enableNotifications()

    fun saveNotificationAlertPreferences()

    /**
     * Flags are keyed by string. Saving them is a separate call to
     * saveNotificationAlertPreferences.
     */
    fun onNotificationPreferenceChanged(key: String, value: Boolean)

    /**
     * Numeric values use the same string keys as flags, but as doubles.
     */
    fun onNotificationParameterChanged(key: String, value: Double)
}
