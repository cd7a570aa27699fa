/*
 * Loads up to MAX_COUNT reviews for a location from the data source, converts them into list item
 * view models and feeds them to a RecyclerView through the list presenter methods. The raw reviews
 * are the only state kept across recreation; the view models are rebuilt from them on every start.
 * Network replies update the view only while it reports itself active.
 */
package com.quaderix.plugshare.ui.checkins;

import android.os.Bundle;

import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse;
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo;
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper;
import com.quaderix.plugshare.mobile.framework.ui.widgets.CheckinListItemViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class CheckinsPresenter implements CheckinsContract.Presenter, CheckinsContract.ListPresenter {

    private static final String KEY_SIS_REVIEWS = "SIS_REVIEWS";

    public static final int MAX_COUNT = 100;

    /**
     * Null until the first conversion; showCheckinsList is only called after a conversion, so the
     * adapter never reads it earlier.
     */
    private List<CheckinListItemVmo> checkinListItemVmos;
    private final CognitoUserController cognitoUserController;
    private final Lazy<ReviewMapper> reviewConverter = KoinJavaComponent.inject(ReviewMapper.class);
    private final int locationId;
    private final PlugShareDataSource repository;
    private List<Review> reviews;
    private final CheckinsContract.View view;

    public CheckinsPresenter(CheckinsContract.View view, PlugShareDataSource repository, CognitoUserController cognitoUserController, int locationId) {
        this.view = view;
        this.repository = repository;
        this.cognitoUserController = cognitoUserController;
        this.locationId = locationId;
    }

    /**
     * A null or empty review list yields an immutable empty list, giving a count of zero.
     */
    private void convertReviewsToCheckinListItemVmos() {
        if (reviews == null || reviews.isEmpty()) {
            checkinListItemVmos = Collections.emptyList();
        } else {
            checkinListItemVmos = new ArrayList<>(reviews.size());
            for (Review review : reviews) {
                // Each review is given the user from the controller before mapping, which changes
                // the stored Review objects too.
                review.setUser(cognitoUserController.getUser());
                CheckinListItemVmo checkinListItemVmo = reviewConverter.getValue().toCheckinListItemVmo(review, false);
                checkinListItemVmos.add(checkinListItemVmo);
            }
        }
    }

    private void loadCheckins() {
        view.setProgressBarVisible(true);
        repository.getUsersReviews(locationId,
                MAX_COUNT,
                new ServiceCallback<UserReviewsResponse>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        // The progress bar is hidden even when inactive; only the error toast
                        // waits on the active check.
                        view.setProgressBarVisible(false);
                        if (view.isActive()) {
                            view.showNetworkError();
                        }
                    }

                    @Override
                    public void onSuccess(UserReviewsResponse userReviewsResponse) {
                        // Reviews are stored even if the view is inactive, so the next start shows
                        // them without another request.
                        reviews = userReviewsResponse.getReviews();
                        convertReviewsToCheckinListItemVmos();
                        if (view.isActive()) {
                            view.showCheckinsList();
                            view.setProgressBarVisible(false);
                        }
                    }
                });
    }

    @Override
    public void bindView2023(CheckinListItemViewHolder holder, int position) {
        holder.bind(checkinListItemVmos.get(position), null);
    }

    @Override
    public int getItemCount() {
        return checkinListItemVmos.size();
    }

    @Override
    public void restoreState(Bundle state) {
        // Yields null if nothing was saved under the key, which makes start load from the network.
        reviews = state.getParcelableArrayList(KEY_SIS_REVIEWS);
    }

    @Override
    public void saveState(Bundle outState) {
        if (reviews != null)
            outState.putParcelableArrayList(KEY_SIS_REVIEWS, new ArrayList<>(reviews));
    }

    @Override
    public void start() {
        // Null means no successful load and no restored state yet.
        if (reviews == null)
            loadCheckins();
        else {
            convertReviewsToCheckinListItemVmos();
            view.showCheckinsList();
        }
    }

}
