/*
 * Declares review requests in two forms. Methods ending in Async return a Call that the caller
 * executes or enqueues. Their counterparts take a Continuation as the last parameter, return
 * Object, and resume with a Response, the shape Retrofit runs as a Kotlin suspend call. Each pair
 * shares its verb and URL, but the create and update pairs differ in body type: Review for the
 * Call form and DraftReview for the suspend form. Questions, summary reports and test surveys
 * exist only in the suspend form.
 */
package com.quaderix.plugshare.core.data.api;

import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.ReviewReaction;
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType;
import com.quaderix.plugshare.core.data.model.review.ReviewSummaryReportRequest;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.core.data.reviews.DraftReview;
import com.quaderix.plugshare.core.data.reviews.Question;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReviewService {

    /**
     * Creates a review
     */
    @POST("v3/locations/{location_id}/reviews")
    @NotNull
    Call<Review> postReviewAsync(@Path("location_id") int locationId, @Body @NotNull Review review);

    /**
     * Same endpoint as postReviewAsync, but it sends a DraftReview and the created Review arrives
     * inside a Response.
     */
    @POST("v3/locations/{location_id}/reviews")
    Object postReview(@Path("location_id") int locationId, @Body @NotNull DraftReview review, @NotNull Continuation<? super Response<Review>> continuation);

    /**
     * Updates a review
     */
    @PUT("v3/reviews/{review_id}")
    @NotNull
    Call<Review> updateReviewAsync(@Path("review_id") int reviewId, @Body @NotNull Review review);

    /**
     * Shares the review id path with updateReviewAsync but sends a DraftReview body.
     */
    @PUT("v3/reviews/{review_id}")
    Object updateReview(@Path("review_id") int reviewId, @Body @NotNull DraftReview review, @NotNull Continuation<? super Response<Review>> continuation);

    /**
     * Delete a review
     */
    @DELETE("v3/reviews/{review_id}")
    @NotNull
    Call<Unit> deleteReviewAsync(@Path("review_id") int reviewId);

    /**
     * Resumes with Response<Unit>, so the status code can be read even though no body value is
     * used.
     */
    @DELETE("v3/reviews/{review_id}")
    Object deleteReview(@Path("review_id") int reviewId, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Get Questions
     */
    @GET("v3/reviews/questions")
    Object getReviewQuestions(@NotNull Continuation<? super Response<List<Question>>> continuation);

    /**
     * Add review reaction
     */
    @POST("v3/review_reactions")
    @NotNull
    Call<Review> addReviewReactionAsync(@Body @NotNull ReviewReaction reviewReaction);

    /**
     * The reply is a Review rather than a reaction object, matching addReviewReactionAsync.
     */
    @POST("v3/review_reactions")
    Object addReviewReaction(@Body @NotNull ReviewReaction reviewReaction, @NotNull Continuation<? super Response<Review>> continuation);

    /**
     * Remove review reaction
     */
    @DELETE("v3/reviews/{review_id}/review_reactions/{reaction_type}")
    @NotNull
    Call<Review> removeReviewReactionAsync(@Path("review_id") int id, @Path("reaction_type") @NotNull ReviewReactionType type);

    /**
     * The ReviewReactionType value becomes a path segment through Retrofit's string conversion,
     * and the reply is a Review.
     */
    @DELETE("v3/reviews/{review_id}/review_reactions/{reaction_type}")
    Object removeReviewReaction(@Path("review_id") int id, @Path("reaction_type") @NotNull ReviewReactionType reactionType, @NotNull Continuation<? super Response<Review>> continuation);

    /**
     * Retrieve the self review reactions for all reviews of a given location
     */
    @GET("v3/review_reactions/locations/{location_id}")
    @NotNull
    Call<Map<String, List<ReviewReactionType>>> getSelfReviewReactionsAsync(@Path("location_id") int locationId);

    /**
     * Resumes with a map from string keys to lists of reaction types for the location's reviews,
     * all fetched in one request.
     */
    @GET("v3/review_reactions/locations/{location_id}")
    Object getSelfReviewReactions(@Path("location_id") int locationId, @NotNull Continuation<? super Response<Map<String, List<ReviewReactionType>>>> continuation);

    /**
     * Report review summary negative feedback
     */
    @POST("v3/review_summaries/{review_summary_id}/report")
    Object reportReviewSummary(@Path("review_summary_id") int reviewSummaryId, @Body @NotNull ReviewSummaryReportRequest reviewSummaryReportRequest, @NotNull Continuation<? super Response<Unit>> continuation);

    /**
     * Request test survey
     */
    @POST("v3/survey_prompts")
    Object requestTestSurvey(@Body @NotNull SurveyPrompt surveyPrompt, @NotNull Continuation<? super Response<Unit>> continuation);
}
