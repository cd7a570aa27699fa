package com.quaderix.plugshare.ui.checkins;

import android.os.Bundle;

import com.quaderix.plugshare.mobile.framework.ui.widgets.CheckinListItemViewHolder;

/**
 * The check-ins screen is split into a View, a Presenter for lifecycle and state, and a
 * ListPresenter that the adapter reads its items from.
 */
public class CheckinsContract {

    /**
     * Both methods use the same positions, from 0 to getItemCount() - 1.
     */
    public interface ListPresenter {

        /**
         * Bind view data to {@link CheckinListItemViewHolder}
         */
        void bindView2023(CheckinListItemViewHolder holder, int position);

        /**
         * @return Size of the list of check-ins
         */
        int getItemCount();

    }

    interface Presenter {

        /**
         * Restore presenter state
         */
        void restoreState(Bundle state);

        /**
         * Saves presenter state
         */
        void saveState(Bundle outState);

        /**
         * Starts the presentation of the view
         */
        void start();

    }

    /**
     * Contract for the view displaying a list of check-ins.
     */
    interface View {

        /**
         * @return True if the view is active; false otherwise
         */
        boolean isActive();

        /**
         * Sets the visibility of the progress bar
         *
         * @param visible true to show the progress bar, false to hide it
         */
        void setProgressBarVisible(boolean visible);

        /**
         * Shows the check-ins list
         */
        void showCheckinsList();

        /**
         * Shows a network error message
         */
        void showNetworkError();

    }

}
