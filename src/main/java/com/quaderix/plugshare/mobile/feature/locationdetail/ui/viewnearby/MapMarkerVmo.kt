/*
 * Holds what is needed to draw one map marker: its title, position, marker stats and a drawable
 * resource id for its icon.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.model.MarkerStats

data class MapMarkerVmo(
	val title: String,
	val latLng: LatLng,
	val markerStats: MarkerStats,
	@DrawableRes val iconResId: Int
)
