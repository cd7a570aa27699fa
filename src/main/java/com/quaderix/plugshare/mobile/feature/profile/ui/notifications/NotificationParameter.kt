/*
 * A keyed setting with string-number option pairs and its selected number.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

data class NotificationParameter(
    val key: String,
    val options: List<Pair<String, Double>>,
    val selectedValue: Double,
)
