/*
 * Declares the interfaces of the recent-activity screen: the screen View, the Presenter for
 * starting and saving or restoring state, and the ListPresenter and ListItemView pair through
 * which each row is bound. The fragment passes its RecentUserActivityPresenter to the list adapter
 * as the ListPresenter, so that presenter serves both the screen and the list.
 */
package com.quaderix.plugshare.ui.profile;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.Date;

public class RecentUserActivityContract {

    interface View {
        /**
         * Lets the presenter check that the view can still be updated before it calls other
         * methods.
         */
        boolean isActive();

        void setEmptyViewVisibility(boolean visible);

        void setProgressSpinnerVisibility(boolean visible);

        void setViewMoreVisibility(boolean visible);

        void showNetworkErrorToast();

        void showRecentUserActivityList();

        void startLocationDetailActivity(int locationId);
    }

    interface Presenter {
        void restoreState(Bundle inState);

        void saveState(Bundle outState);

        void start();
    }

    interface ListPresenter {
        int getItemCount();

        void onBindView(ListItemView listItemView, int index);

        void onItemSelected(int index);
    }

    interface ListItemView {
        void setHappenedAt(Date happenedAtDate);

        void setIcon(@DrawableRes int iconDrawable);

        void setItemText(String itemText);

        void setItemTextVisibility(boolean visible);

        void setPhotoUrl(String photoUrl);

        void setPhotoVisible(boolean visible);

        /**
         * messageFormat is a string resource whose format argument is filled with subject.
         */
        void setSummary(@StringRes int messageFormat, String subject);
    }
}
