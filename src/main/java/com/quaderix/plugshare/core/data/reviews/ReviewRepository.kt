/*
 * Wraps ReviewService calls for posting, editing and deleting reviews, reacting to them, reporting
 * summaries and requesting test surveys, in two forms: suspend functions that go through
 * executeApiCall, and callback functions that enqueue Retrofit calls. Both forms share
 * selfReactionCache, a per-review record of the current user's reactions keyed by the review id as
 * a string. Adding or removing a reaction updates that cache before the request is sent, while
 * getSelfReviewReactions refills it from the server response. Check-in questions are fetched once
 * and kept in memory for later calls.
 */
package com.quaderix.plugshare.core.data.reviews

import androidx.collection.LruCache
import com.quaderix.plugshare.core.data.api.ReviewService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.api.model.PSRetrofitCallback
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.model.review.ReviewReaction
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.core.data.model.review.ReviewSummaryReportRequest
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Repository for reviews, their reactions and check-in questions.
 */
 class ReviewRepository(private val reviewService: ReviewService) {
    /**
     * Holds the first successfully fetched question list; clearUserData leaves it in place.
     */
    private var checkinQuestionList: List<Question>? = null
    /**
     * With the default entry size of one, at most 100 reviews are tracked before the least
     * recently used entry is dropped.
     */
    private val selfReactionCache = LruCache<String, List<ReviewReactionType>>(100)

    private fun addSelfReactionToCache(key: String, reactionType: ReviewReactionType) {
        // Copies the cached list into a new mutable one, so the stored list is replaced rather
        // than changed in place. Adding a reaction that is already present leaves the list as it
        // is, e.g. [LIKE] plus LIKE stays [LIKE].
        val reactions = selfReactionCache[key]?.toMutableList() ?: mutableListOf()
        if (!reactions.contains(reactionType)) {
            reactions.add(reactionType)
        }
        selfReactionCache.put(key, reactions)
    }

    private fun removeSelfReactionFromCache(key: String, reactionType: ReviewReactionType) {
        val reactions = selfReactionCache[key]?.toMutableList()
        // Writes back only when the reaction was actually present, so an uncached review or an
        // absent reaction leaves the cache untouched. Removing the last reaction stores an empty
        // list rather than evicting the key.
        if (reactions?.remove(reactionType) == true) {
            selfReactionCache.put(key, reactions)
        }
    }

    suspend fun addReviewReaction(reviewId: Int, reaction: ReviewReactionType): Review {
        // The cache changes before the request is sent, and it stays changed if executeApiCall
        // throws.
        addSelfReactionToCache(reviewId.toString(), reaction)
        return executeApiCall {
            reviewService.addReviewReaction(ReviewReaction(reviewId, reaction))
        }
    }

    fun clearUserData() {
        selfReactionCache.evictAll()
    }

    suspend fun deleteReview(reviewId: Int) {
        executeApiCall { reviewService.deleteReview(reviewId) }
    }

    suspend fun getReviewQuestions(): List<Question> {
        // Any stored list, even an empty one, skips the network call. A failed fetch stores
        // nothing, so the next call tries again.
        checkinQuestionList?.let { return it }
        val questions = executeApiCall { reviewService.getReviewQuestions() }
        checkinQuestionList = questions
        return questions
    }

    suspend fun getSelfReviewReactions(locationId: Int): Map<String, List<ReviewReactionType>> {
        val reactions = executeApiCall { reviewService.getSelfReviewReactions(locationId) }
        // Each returned key overwrites its entry, while reviews missing from the response keep
        // whatever was cached before.
        reactions.forEach { (key, value) -> selfReactionCache.put(key, value) }
        return reactions
    }

    fun getSelfReviewReactionsForReview(reviewId: Int): List<ReviewReactionType>? {
        // Reads only the cache and returns null for reviews not yet seen through these methods.
        return selfReactionCache[reviewId.toString()]
    }

    suspend fun postReview(locationId: Int, draftReview: DraftReview): Review {
        return executeApiCall { reviewService.postReview(locationId, draftReview) }
    }

    fun prefetchReviewQuestions() {
        // Runs without waiting for a result; its only effect is filling checkinQuestionList for a
        // later getReviewQuestions call.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                getReviewQuestions()
            } catch (ignored: Exception) {
                // Prefetch failures are ignored.
            }
        }
    }

    suspend fun removeReviewReaction(reviewId: Int, reactionType: ReviewReactionType): Review {
        removeSelfReactionFromCache(reviewId.toString(), reactionType)
        return executeApiCall {
            reviewService.removeReviewReaction(reviewId, reactionType)
        }
    }

    suspend fun reportReviewSummary(reviewSummaryId: Int, report: ReviewSummaryReportRequest) {
        executeApiCall { reviewService.reportReviewSummary(reviewSummaryId, report) }
    }

    suspend fun requestTestSurveyPush(locationId: Int, reviewId: Int) {
        val surveyPrompt = SurveyPrompt().apply {
            this.locationId = locationId
            this.reviewId = reviewId
        }
        executeApiCall { reviewService.requestTestSurvey(surveyPrompt) }
    }

    suspend fun updateReview(reviewId: Int, draftReview: DraftReview): Review {
        return executeApiCall { reviewService.updateReview(reviewId, draftReview) }
    }

    // Callback-based variants

    fun deleteReview(reviewId: Int, callback: ServiceCallback<Unit>) {
        reviewService.deleteReviewAsync(reviewId).enqueue(PSRetrofitCallback(callback))
    }

    fun postReview(locationId: Int, review: Review, callback: ServiceCallback<Review>) {
        reviewService.postReviewAsync(locationId, review).enqueue(PSRetrofitCallback(callback))
    }

    fun updateReview(review: Review, callback: ServiceCallback<Review>) {
        // The review's own id selects which record is updated.
        reviewService.updateReviewAsync(review.id, review).enqueue(PSRetrofitCallback(callback))
    }

    fun addReviewReaction(reviewId: Int, reaction: ReviewReactionType, callback: ServiceCallback<Review>) {
        addSelfReactionToCache(reviewId.toString(), reaction)
        reviewService.addReviewReactionAsync(ReviewReaction(reviewId, reaction))
            .enqueue(PSRetrofitCallback(callback))
    }

    fun removeReviewReaction(reviewId: Int, reaction: ReviewReactionType, callback: ServiceCallback<Review>) {
        removeSelfReactionFromCache(reviewId.toString(), reaction)
        reviewService.removeReviewReactionAsync(reviewId, reaction)
            .enqueue(PSRetrofitCallback(callback))
    }

    fun getSelfReviewReactions(
        locationId: Int,
        callback: ServiceCallback<Map<String, List<ReviewReactionType>>>
    ) {
        reviewService.getSelfReviewReactionsAsync(locationId).enqueue(
            object : Callback<Map<String, List<ReviewReactionType>>> {
                override fun onFailure(call: Call<Map<String, List<ReviewReactionType>>>, t: Throwable) {
                    // The throwable is not passed on, so callers see only a null failure.
                    callback.onFailure(null)
                }

                override fun onResponse(
                    call: Call<Map<String, List<ReviewReactionType>>>,
                    response: Response<Map<String, List<ReviewReactionType>>>
                ) {
                    if (response.isSuccessful) {
                        val reactions = response.body()
                        // A successful response with no body reaches onSuccess as null and leaves
                        // the cache unchanged.
                        reactions?.forEach { (key, value) -> selfReactionCache.put(key, value) }
                        callback.onSuccess(reactions)
                    } else {
                        callback.onFailure(null)
                    }
                }
            }
        )
    }
}
