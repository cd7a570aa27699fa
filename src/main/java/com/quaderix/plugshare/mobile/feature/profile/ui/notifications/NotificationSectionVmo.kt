/*
 * Carries a section's title, description and preferences for binding into
 * NotificationPreferencesSection.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

data class NotificationSectionVmo(
    val title: String,
    val description: String,
    val notificationPreferenceList: List<NotificationPreference>
)
