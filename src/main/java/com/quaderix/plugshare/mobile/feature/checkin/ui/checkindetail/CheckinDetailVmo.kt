/*
 * Holds display-ready values for one check-in detail view: Android resource ids for icon and type
 * label, formatted strings, answer lists, reactions and the raw review response.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quaderix.plugshare.core.data.model.review.ReviewResponse
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinReaction

data class CheckinDetailVmo(
    @DrawableRes val icon: Int,
    @StringRes val checkinTypeText: Int,
    val dateText: String,
    val vehicle: String?,
    val stationName: String?,
    val connectorPowerText: String,
    val showAnswers: Boolean,
    val positiveAnswers: List<String>?,
    val negativeAnswers: List<String>?,
    val pricingAnswers: List<String>?,
    val problemLabel: String?,
    val comment: String?,
    val reactionList: List<CheckinReaction>?,
    val networkResponse: ReviewResponse?
)
