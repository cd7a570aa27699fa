/*
 * A keyed on/off preference with a title and optional parameters; isEnabled defaults to true.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

data class NotificationPreference(
    val title: String,
    val key: String,
    val isOn: Boolean,
    val notificationParameterList: List<NotificationParameter>?,
    val isEnabled: Boolean = true,
)
