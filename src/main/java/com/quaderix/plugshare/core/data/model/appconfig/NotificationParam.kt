/*
 * Describes a keyed notification setting whose selectable values are listed as doubles.
 */
package com.quaderix.plugshare.core.data.model.appconfig

data class NotificationParam(
    val displayText: String,
    val key: String,
    val options: List<Double>
)
