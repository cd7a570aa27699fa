/*
 * Maps a Review to a CheckinListItemVmo for a check-in list. It picks an icon by rating, falls
 * back to a placeholder user name, formats the date in the device's time zone, builds a plug label
 * from AppConfig, and flags whether the signed-in user wrote the review. Reaction rows come from
 * toReactions. That method joins the review's stored counts with the user's own reactions from
 * ReviewRepository, and it may write a corrected count back into the review.
 */
package com.quaderix.plugshare.mobile.framework.ui.util

import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.decodeProblem
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinReaction
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

class ReviewMapper(
    private val reviewRepository: ReviewRepository,
    private val userController: CognitoUserController,
    private val appConfig: AppConfig,
    private val stringProvider: StringProvider
) {
    /**
     * Medium-length localized date with no time of day, shared by every review this mapper
     * converts.
     */
    private val checkinDateFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    fun toCheckinListItemVmo(
        review: Review,
        isHighlighted: Boolean = false
    ): CheckinListItemVmo {
        // Rating 1 gives the positive icon, -1 gives the negative one, and any other value, such
        // as 0, gives the plain comment icon.
        val icon = when (review.rating) {
            1 -> R.drawable.ic_checkin_positive
            -1 -> R.drawable.ic_checkin_negative
            else -> R.drawable.ic_checkin_comment
        }

        val userName = review.user?.displayName
            ?: stringProvider.getString(R.string.anonymous_user_name)

        // The same review can show different dates on devices set to different time zones.
        val date = LocalDateTime.ofInstant(review.createdAt.toInstant(), ZoneId.systemDefault())
            .format(checkinDateFormatter)

        // A connector type of 0 leaves plugDetails null. Otherwise the label is the short outlet
        // name, and the kW text is appended only when kilowatts is above 0, giving "<name> - <kW
        // text>".
        val connectorDetails = if (review.connectorType != 0) {
            val connectorShortName = appConfig.getOutletShortName(review.connectorType, 0)
            if (review.kilowatts > 0) {
                "$connectorShortName - ${
                    stringProvider.getString(
                        com.quaderix.plugshare.mobile.framework.ui.R.string.kw_format,
                        review.kilowatts
                    )
                }"
            } else {
                connectorShortName
            }
        } else {
            null
        }

        val isAuthoredByUser = (userController.user?.id == review.user?.id)

        // isHighlighted only controls showAnswers; the positive, negative and pricing answer lists
        // are passed through either way.
        return CheckinListItemVmo(
            reviewId = review.id,
            icon = icon,
            username = userName,
            dateText = date,
            problemLabel = review.decodeProblem(stringProvider),
            comment = review.comment,
            vehicle = review.vehicleName,
            plugDetails = connectorDetails,
            networkResponse = review.response,
            reactionList = toReactions(review),
            isSelfWritten = isAuthoredByUser,
            showAnswers = isHighlighted,
            positiveAnswers = review.positiveAnswers,
            negativeAnswers = review.negativeAnswers,
            pricingAnswers = review.pricingAnswers
        )
    }

    /**
     * Always returns exactly one entry, for HELPFUL; no other reaction type is built.
     */
    fun toReactions(review: Review): List<CheckinReaction> {
        val list = mutableListOf<CheckinReaction>()
        // A null result from the repository is treated as the user having no reactions on this
        // review.
        val reactions = reviewRepository.getSelfReviewReactionsForReview(review.id) ?: emptySet()
        val hasReaction = reactions.contains(ReviewReactionType.HELPFUL)

        val map = review.reviewReactionCounts
        val reactionCount = map[ReviewReactionType.HELPFUL] ?: 0
        // Count the user's own reaction when the stored count does not include it yet
        val selfReactionCount = if (hasReaction && reactionCount == 0) {
            // This writes into the review's own counts map, so the corrected count stays on the
            // Review object. For example, if the user reacted and the stored count is 0, the count
            // becomes 1, while a stored 3 stays 3.
            map[ReviewReactionType.HELPFUL] = 1
            1
        } else {
            reactionCount
        }

        // Any positive count uses the plural description, with the count passed both as the
        // quantity and as the format argument; a count of zero shows the call-to-action text
        // instead.
        val helpfulCountDescription = if (selfReactionCount > 0) {
            stringProvider.getQuantityString(
                com.quaderix.plugshare.mobile.framework.ui.R.plurals.reaction_helpful_description,
                selfReactionCount,
                selfReactionCount
            )
        } else {
            stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.reaction_helpful_cta)
        }

        list.add(
            CheckinReaction(
                ReviewReactionType.HELPFUL,
                hasReaction,
                helpfulCountDescription
            )
        )
        return list
    }
}
