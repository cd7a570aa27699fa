package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

data class MainState(
    val isNotificationPermissionGranted: Boolean,
    val notificationSectionVmoList: List<NotificationSectionVmo> = emptyList(),
    val locationAlertVmoList: List<LocationAlertsVmo>? = null,
    val isBusy: Boolean = true,
)
