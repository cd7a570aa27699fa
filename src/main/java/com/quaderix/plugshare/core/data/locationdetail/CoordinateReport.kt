/*
 * Carries one coordinate-accuracy report, with optional corrected coordinates, to the location
 * service.
 */
package com.quaderix.plugshare.core.data.locationdetail

data class CoordinateReport(
    val isAccurate: Boolean,
    val reportedLatitude: Double? = null,
    val reportedLongitude: Double? = null,
)
