/*
 * Value pairing one review id with a single reaction type.
 */
package com.quaderix.plugshare.core.data.model.review

data class ReviewReaction(val reviewId: Int, val reactionType: ReviewReactionType)
