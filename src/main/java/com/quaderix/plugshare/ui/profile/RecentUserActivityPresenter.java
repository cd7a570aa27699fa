package com.quaderix.plugshare.ui.profile;

import android.os.Bundle;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.util.PSLocationHelper;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.PSActivity;
import com.quaderix.plugshare.core.data.model.review.Review;
import com.quaderix.plugshare.core.data.model.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One object acts as both the screen presenter and the list adapter's data source: it loads the
 * signed-in user's recent check-ins, photos and locations (GET /v3/users/activity) and writes each
 * row into its ListItemView. Preview mode loads fewer rows and offers "view more".
 */
public class RecentUserActivityPresenter implements RecentUserActivityContract.Presenter, RecentUserActivityContract.ListPresenter {

    static final int PREVIEW_ITEM_COUNT = 3;
    static final int FULL_ITEM_COUNT = 50;
    private static final String KEY_RECENT_USER_ACTIVITY = "RECENT_USER_ACTIVITY";
    // Activity types: 2 is a check-in, 3 a photo, anything else a new location.
    private static final int TYPE_CHECKIN = 2;
    private static final int TYPE_PHOTO = 3;

    private final RecentUserActivityContract.View view;
    private final PlugShareDataSource repository;
    private final boolean previewMode;
    /**
     * Null until loaded or restored; a null list makes start() fetch.
     */
    private List<PSActivity> activities;

    public RecentUserActivityPresenter(RecentUserActivityContract.View view, PlugShareDataSource repository, boolean previewMode) {
        this.view = view;
        this.repository = repository;
        this.previewMode = previewMode;
    }

    private void loadRecentUserActivity() {
        view.setProgressSpinnerVisibility(true);
        // The service reads the first value as the page and the second as the count.
        repository.getUserActivity(1, previewMode ? PREVIEW_ITEM_COUNT : FULL_ITEM_COUNT, new ServiceCallback<List<PSActivity>>() {
            @Override
            public void onFailure(String serverMessage) {
                if (view.isActive()) {
                    view.setProgressSpinnerVisibility(false);
                    view.showNetworkErrorToast();
                }
            }

            @Override
            public void onSuccess(List<PSActivity> result) {
                activities = result != null ? result : new ArrayList<>();
                if (view.isActive()) {
                    view.setProgressSpinnerVisibility(false);
                    showActivities();
                }
            }
        });
    }

    private void showActivities() {
        view.setEmptyViewVisibility(activities.isEmpty());
        view.setViewMoreVisibility(previewMode && !activities.isEmpty());
        view.showRecentUserActivityList();
    }

    @Override
    public int getItemCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public void onBindView(RecentUserActivityContract.ListItemView listItemView, int index) {
        PSActivity activity = activities.get(index);
        String locationName = activity.getLocation() != null ? activity.getLocation().getName() : "";
        listItemView.setHappenedAt(activity.getHappenedAt());

        switch (activity.getType()) {
            case TYPE_CHECKIN: {
                Review review = activity.getReview();
                int rating = review != null ? review.getRating() : 0;
                if (rating == 1) {
                    listItemView.setIcon(R.drawable.ic_checkin_positive_48px);
                    listItemView.setSummary(R.string.activity_title_new_checkin_anonymous_format, locationName);
                } else if (rating == -1) {
                    listItemView.setIcon(R.drawable.ic_checkin_neg_48px);
                    listItemView.setSummary(R.string.activity_title_new_checkin_anonymous_format, locationName);
                } else {
                    listItemView.setIcon(R.drawable.ic_checkin_tip_48px);
                    listItemView.setSummary(R.string.activity_title_new_tip_anonymous_format, locationName);
                }
                String comment = review != null ? review.getComment() : null;
                listItemView.setItemText(comment);
                listItemView.setItemTextVisibility(comment != null && !comment.isEmpty());
                listItemView.setPhotoVisible(false);
                break;
            }
            case TYPE_PHOTO: {
                listItemView.setIcon(R.drawable.ic_image_black_48dp);
                listItemView.setSummary(R.string.activity_title_new_photo_anonymous_format, locationName);
                listItemView.setItemTextVisibility(false);
                boolean hasPhoto = activity.getPhoto() != null;
                if (hasPhoto) {
                    listItemView.setPhotoUrl(activity.getPhoto().getThumbnail());
                }
                listItemView.setPhotoVisible(hasPhoto);
                break;
            }
            default: {
                if (activity.getLocation() != null) {
                    listItemView.setIcon(PSLocationHelper.getMapMarkerIconResId(activity.getLocation().getIconType()));
                }
                listItemView.setSummary(R.string.activity_title_new_location_format, locationName);
                listItemView.setItemTextVisibility(false);
                listItemView.setPhotoVisible(false);
                break;
            }
        }
    }

    @Override
    public void onItemSelected(int index) {
        PSActivity activity = activities.get(index);
        if (activity.getLocation() != null) {
            view.startLocationDetailActivity(activity.getLocation().getId());
        }
    }

    @Override
    public void restoreState(Bundle inState) {
        if (inState != null) {
            activities = inState.getParcelableArrayList(KEY_RECENT_USER_ACTIVITY);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        if (activities != null) {
            outState.putParcelableArrayList(KEY_RECENT_USER_ACTIVITY, new ArrayList<>(activities));
        }
    }

    @Override
    public void start() {
        if (activities == null) {
            loadRecentUserActivity();
        } else if (view.isActive()) {
            showActivities();
        }
    }
}
