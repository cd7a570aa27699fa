/*
 * Holds what the recent check-ins section shows: plugscore text with its background, recent
 * check-in rows, and a review summary. A null field hides its part.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.DrawableRes
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo

data class PlugscoreCheckinsVmo(
    val plugscore: String?,
    @DrawableRes val plugscoreBgResId: Int,
    val recentCheckins: List<CheckinListItemVmo>?,
    val reviewSummary: String?
)
