// Stand-in for the suspend extension ReviewManager.requestReview (Play review-ktx, not served here).
package com.google.android.play.core.ktx

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.tasks.await

/** Runs the served requestReviewFlow() and waits for its ReviewInfo; its failure is thrown. */
suspend fun ReviewManager.requestReview(): ReviewInfo = requestReviewFlow().await()
