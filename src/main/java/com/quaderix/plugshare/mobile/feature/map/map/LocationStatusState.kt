/*
 * Pairs a status text with a busy flag that defaults to false.
 */
package com.quaderix.plugshare.mobile.feature.map.map

data class LocationStatusState(
    val text: String,
    val isBusy: Boolean = false,
)
