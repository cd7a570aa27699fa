/*
 * Immutable state of the nearby map screen; every field has a default, so MainState() has all
 * three nullable fields null and color-blind mode off.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

data class MainState(
	val mapType: MapType? = null,
	val mapMarker: MapMarkerVmo? = null,
	val locationSummary: LocationSummaryCardVmo? = null,
	val colorBlindModeEnabled: Boolean = false
)
