/*
 * Builds relaxed MockK Review and UserReviewsResponse objects for tests, stubbing the listed
 * properties with the arguments. Relaxed means any member not stubbed returns a default value
 * instead of throwing. Each call creates a new mock, so stubs set in one test do not carry over to
 * another.
 */
package com.quaderix.plugshare.core.data

import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.core.data.model.review.ReviewResponse
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse
import io.mockk.every
import io.mockk.mockk
import java.util.Date

/**
 * createdAt defaults to Date(0), the epoch, so output that depends on the date stays the same from
 * run to run.
 */
fun createMockReview(
    id: Int = 123,
    createdAt: Date = Date(0),
    finished: Date? = null,
    waiting: Boolean = false,
    rating: Int = 1,
    user: User? = null,
    connectorType: Int = 2,
    kilowatts: Double = 100.0,
    comment: String = "Test comment",
    vehicleName: String = "2020 Car Thing",
    response: ReviewResponse? = null,
    reviewReactionCounts: Map<ReviewReactionType, Int> = mutableMapOf(),
    stationId: Int = 555,
    problem: Int = 999,
    visible: Boolean = true,
    positiveAnswers: List<String> = emptyList(),
    negativeAnswers: List<String> = emptyList(),
    pricingAnswers: List<String> = emptyList(),
) = mockk<Review>(relaxed = true).apply {
    every { this@apply.id } returns id
    every { this@apply.createdAt } returns createdAt
    every { this@apply.finished } returns finished
    // The parameters waiting and visible feed the Boolean properties isWaiting and isVisible.
    every { this@apply.isWaiting } returns waiting
    every { this@apply.rating } returns rating
    every { this@apply.user } returns user
    every { this@apply.connectorType } returns connectorType
    every { this@apply.kilowatts } returns kilowatts
    every { this@apply.comment } returns comment
    every { this@apply.vehicleName } returns vehicleName
    every { this@apply.response } returns response
    // The same map instance is returned on every read, so a test that mutates it sees the change
    // on later reads.
    every { this@apply.reviewReactionCounts } returns reviewReactionCounts
    every { this@apply.stationId } returns stationId
    every { this@apply.problem } returns problem
    every { this@apply.isVisible } returns visible
    every { this@apply.positiveAnswers } returns positiveAnswers
    every { this@apply.negativeAnswers } returns negativeAnswers
    every { this@apply.pricingAnswers } returns pricingAnswers
}

fun createMockUserReviewsResponse(
    reviews: List<Review> = emptyList(),
    totalUserReviewsCount: Int = 0
) = mockk<UserReviewsResponse>(relaxed = true).apply {
    // totalUserReviewsCount is stubbed apart from reviews, so a test can set a total that differs
    // from reviews.size, for example 3 reviews with a total of 10.
    every { this@apply.reviews } returns reviews
    every { this@apply.totalUserReviewsCount } returns totalUserReviewsCount
}
