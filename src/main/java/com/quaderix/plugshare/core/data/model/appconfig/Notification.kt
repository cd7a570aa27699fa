/*
 * Pairs a keyed notification with its medium; params may be null rather than empty.
 */
package com.quaderix.plugshare.core.data.model.appconfig

data class Notification(
    val displayText: String,
    val key: String,
    val medium: NotificationMedium,
    val params: List<NotificationParam>?
)
