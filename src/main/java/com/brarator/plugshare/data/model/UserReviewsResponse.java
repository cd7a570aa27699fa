/*
 * Pairs a list of reviews with a separate total count; this class only reads both fields and never
 * assigns them.
 */
package com.brarator.plugshare.data.model;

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
