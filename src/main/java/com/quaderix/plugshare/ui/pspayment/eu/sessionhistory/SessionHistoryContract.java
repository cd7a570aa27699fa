/*
 * Declares the interfaces that link the charging-history screen. Presenter and View cover
 * screen-level loading and navigation. In ChargingHistoryListPresenter and
 * ChargingHistoryListItemView, the adapter asks the presenter for counts and view types, and the
 * presenter fills each row through the item view's setters.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionhistory;

import com.brarator.plugshare.data.model.pwps.ChargingSession;

public class SessionHistoryContract {
    interface Presenter {
        void start();
        void loadInitial();
    }

    interface View {
        void showLoadingSpinner(boolean isLoading);
        void displayChargingHistoryList();
        void displayEmptyView();
        void startChargingSessionView(ChargingSession chargingSession);
        void startActiveChargingSessionView();
        /**
         * lastLoadingFooterPosition is the index the loading footer had before the new page
         * arrived.
         */
        void notifyChargingHistoryPageAdded(int lastLoadingFooterPosition, int numItemsAdded);
        void showLoadInitialChargingHistoryError(String message);
        void showLoadingNextPageError();
    }

    interface ChargingHistoryListPresenter {
        int getItemCount();
        int getItemViewType(int position);
        void onBindViewHolder(SessionHistoryActivity.ViewHolder viewHolder, int position);
        void onChargingSessionItemClicked(int position);
        void onPositionScrolled(int position);
    }

    interface ChargingHistoryListItemView {
        void setLocationName(String name);
        void setCost(String cost);
        void setDate(String date);
        void setEnergyAdded(int wattHours);
        void setStatus(int resId, int colorResId);
        void setStatusVisible(boolean visible);
    }
}
