/*
 * Pairs a PSLocation with its prepared summary-card view model, so both travel together as one
 * value.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

data class LocationInfo(
	val psLocation: PSLocation,
	val locationSummary: LocationSummaryCardVmo
)
