/*
 * Records whether coordinates are accurate, plus an optional reported latitude and longitude, both
 * null by default.
 */
package com.quaderix.plugshare.core.data.locationdetail

data class CoordinateRerport(
    val isAccurate: Boolean,
    val reportedLatitude: Double? = null,
    val reportedLongitude: Double? = null
)
