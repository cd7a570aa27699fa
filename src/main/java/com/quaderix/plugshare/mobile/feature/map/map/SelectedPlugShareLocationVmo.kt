/*
 * Holds what the map keeps for one selected location: its id, position, public flag, summary card
 * model, and sponsor tracking data, which may be null.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

data class SelectedPlugShareLocationVmo(
    val id: Int,
    val latLng: LatLng,
    val isPublic: Boolean,
    val locationSummaryCard: LocationSummaryCardVmo,
    val sponsorTrackingInfo: SponsorTrackingInfo?,
)
