/*
 * Holds one contact preference: its texts, enabled flag and notifications.
 */
package com.quaderix.plugshare.core.data.model.appconfig

data class ContactPreference(
    val description: String,
    val displayText: String,
    val isEnabled: Boolean,
    val notifications: List<Notification>
)
