/*
 * Describes the markers the map draws as a closed set of two kinds: locations with icon, sponsor
 * and stats data, and plain geographic points without them. An exhaustive when over the sealed
 * interface needs a branch for each kind.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import androidx.annotation.DrawableRes

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo

sealed interface MapMarkerVmo {
    val id: Int
    val name: String
    val latLng: LatLng
    val iconResId: Int?
    val isSelected: Boolean

    data class PlugShareLocation(
        override val id: Int,
        override val name: String,
        override val latLng: LatLng,
        @DrawableRes override val iconResId: Int,
        val locationSponsorIconUrl: String?,
        override val isSelected: Boolean,
        val isPublic: Boolean,
        val markerStats: MarkerStats,
        val sponsorTrackingInfo: SponsorTrackingInfo?,
    ) : MapMarkerVmo

    data class GeoLocation(
        override val name: String,
        override val latLng: LatLng,
        override val isSelected: Boolean,
    ) : MapMarkerVmo {
        /**
         * Geo points have no real id, so every one of them shares Int.MIN_VALUE and id alone
         * cannot tell two of them apart.
         */
        override val id: Int = Int.MIN_VALUE
        override val iconResId: Int? = null
    }
}
