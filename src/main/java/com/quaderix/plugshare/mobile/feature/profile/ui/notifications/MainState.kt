/*
 * Screen state: isLoading starts true; locationAlerts defaults to null, while notificationSections
 * defaults to empty.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

data class MainState(
    val hasPermission: Boolean,
    val notificationSections: List<NotificationSectionVmo> = emptyList(),
    val locationAlerts: List<LocationAlertsVmo>? = null,
    val isLoading: Boolean = true,
)
