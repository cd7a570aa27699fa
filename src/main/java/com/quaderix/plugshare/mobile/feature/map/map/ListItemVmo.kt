/*
 * Defines the kinds of rows a map result list can show: location entries with display and sponsor
 * data, plus fixed rows for ads, spacing, load errors and empty results.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.PlugSummaryVmo

sealed interface ListItemVmo {
    data class Location(
        val id: Int,
        @param:DrawableRes val iconResId: Int,
        val name: String,
        val plugScore: Double?,
        val distanceMeters: Float?,
        val distance: String?,
        val isPublic: Boolean,
        val plugSummaries: List<PlugSummaryVmo>,
        val signInPrompt: String? = null,
        val availability: String?,
        val plugTypes: String?,
        val markerStats: MarkerStats,
        val sponsorIconUrl: String?,
        val sponsorLogoUrl: String?,
        val sponsorTrackingInfo: SponsorTrackingInfo?,
    ) : ListItemVmo

    /**
     * These rows carry no data and exist as single shared instances.
     */
    object Advertisement : ListItemVmo

    object BottomSpacer : ListItemVmo

    object LoadError : ListItemVmo

    object NoResultsFound : ListItemVmo
}

/**
 * A location counts as sponsored only when both icon and logo URLs are present; tracking info
 * alone does not.
 */
fun ListItemVmo.Location.isSponsored() =
    sponsorIconUrl != null && sponsorLogoUrl != null
