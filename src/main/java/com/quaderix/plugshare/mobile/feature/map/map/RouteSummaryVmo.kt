/*
 * Holds display-ready route distance and endpoints as plain strings.
 */
package com.quaderix.plugshare.mobile.feature.map.map

data class RouteSummaryVmo(
    val distance: String,
    val from: String,
    val to: String
)
