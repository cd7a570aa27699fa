/*
 * Pairs a location with the tracking info that its monitoring events are built from.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo

data class LocationInfo(
    val psLocation: PSLocation,
    val trackingInfo: LocationTrackingInfo
)
