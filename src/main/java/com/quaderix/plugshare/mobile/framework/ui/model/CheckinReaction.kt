/*
 * Pairs a reaction type and its label with a mutable flag for the user's reaction.
 */
package com.quaderix.plugshare.mobile.framework.ui.model

import com.quaderix.plugshare.core.data.model.review.ReviewReactionType

data class CheckinReaction(
    val reactionType: ReviewReactionType,
    var userReacted: Boolean,
    val descriptionText: String
)
