/*
 * Holds display-ready values for one check-in row, keyed by review id, with a drawable resource
 * for its icon.
 */
package com.quaderix.plugshare.mobile.framework.ui.model

import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.data.model.review.ReviewResponse

/**
 * Only reactionList, stationName and showAnswers have defaults, so callers must pass every other
 * field, even the nullable ones.
 */
data class CheckinListItemVmo(
    val reviewId: Int,
    @DrawableRes val icon: Int,
    val username: String,
    val dateText: String,
    val problemLabel: String?,
    val comment: String?,
    val vehicle: String?,
    val plugDetails: String?,
    val networkResponse: ReviewResponse?,
    val reactionList: List<CheckinReaction>? = null,
    val isSelfWritten: Boolean,
    val stationName: String? = null,
    val showAnswers: Boolean = false,
    val positiveAnswers: List<String>?,
    val negativeAnswers: List<String>?,
    val pricingAnswers: List<String>?
)
