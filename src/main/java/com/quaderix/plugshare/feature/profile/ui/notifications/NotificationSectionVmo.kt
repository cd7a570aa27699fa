/*
 * Holds the title, description and preferences bound into one notification section.
 */
package com.quaderix.plugshare.feature.profile.ui.notifications

data class NotificationSectionVmo(
    val title: String,
    val description: String,
    val notificationPreferenceList: List<NotificationPreference>
)
