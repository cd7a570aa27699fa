/*
 * Declares the four roles of this screen. RecentLocationsActivity implements View,
 * RecentLocationsPresenter implements both Presenter and ListPresenter, and the activity's row
 * view holder implements ListItemView. This lets the adapter drive rows only through presenter
 * calls.
 */
package com.quaderix.plugshare.ui.profile;

import android.os.Bundle;

import androidx.annotation.DrawableRes;

/**
 * A contract between the view and logic of this screen.
 */
public class RecentLocationsContract {
    interface View {
        boolean isActive();

        void setProgressSpinnerVisibility(boolean visible);

        void showNetworkError();

        void showRecentlyViewedLocationsList();

        void startLocationDetailView(int locationId);
    }

    interface ListPresenter {
        int getItemCount();

        void onBindView(RecentLocationsActivity.MinimalLocationViewHolder holder, int position);

        void onItemClicked(int position);
    }

    interface Presenter {
        void restoreState(Bundle bundle);

        void saveState(Bundle bundle);

        void start();
    }

    interface ListItemView {
        /**
         * Takes a drawable resource id, as the annotation marks for lint.
         */
        void setIcon(@DrawableRes int iconResId);

        void setLocationAddress(String address);

        void setLocationName(String name);
    }
}
