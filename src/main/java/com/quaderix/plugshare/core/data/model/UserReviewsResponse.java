/*
 * Holds a review list and a separately stored total count, read through getters; nothing ties the
 * count to the list's size.
 */
package com.quaderix.plugshare.core.data.model;

import java.util.List;

public class UserReviewsResponse {
    private int totalUserReviewsCount;
    private List<Review> reviews;

    public List<Review> getReviews() {
        return reviews;
    }

    public int getTotalUserReviewsCount() {
        return totalUserReviewsCount;
    }
}
