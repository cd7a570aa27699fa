/*
 * Pairs a list of reviews with a separate int total count; the two are stored independently and
 * neither has a setter.
 */
package com.quaderix.plugshare.core.data.model.review;

import java.util.List;

public class UserReviewsResponse {
    private List<Review> reviews;
    private int totalUserReviewsCount;

    public List<Review> getReviews() {
        return reviews;
    }

    public int getTotalUserReviewsCount() {
        return totalUserReviewsCount;
    }
}
