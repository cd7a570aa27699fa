/*
 * Immutable value for one route choice, with distance in meters and duration in seconds.
 */
package com.quaderix.plugshare.core.data.trips.model

data class RouteOption(
    val id: Int,
    val label: String,
    val distanceMeters: Int,
    val durationSeconds: Long,
    val encodedPolyline: String,
    val isDefault: Boolean
)
