/*
 * Declares the interfaces linking the session-history screen to its presenter: View is what the
 * presenter drives on the activity, Presenter and ChargingHistoryListPresenter are what the
 * activity and its adapter call, and ChargingHistoryListItemView is what each row exposes for
 * binding.
 */
package com.quaderix.plugshare.ui.pspayment.sessionhistory;

import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;

public class SessionHistoryContract {
    interface View {

        void displayChargingHistoryList();

        void displayEmptyView();

        void notifyChargingHistoryPageAdded(int index, int numItems);

        void showLoadInitialChargingHistoryError(String message);

        void showLoadingNextPageError();

        void showLoadingSpinner(boolean shouldShow);

        void startActiveChargingSessionView();

        void startChargingSessionView(ChargingSession chargingSession);
    }

    interface Presenter {
        void loadInitial();

        void start();
    }

    interface ChargingHistoryListPresenter {
        int getItemCount();

        int getItemViewType(int position);

        void onBindViewHolder(SessionHistoryActivity.ViewHolder holder, int position);

        void onChargingSessionItemClicked(int position);

        void onPositionScrolled(int lastVisibleItemPos);
    }

    interface ChargingHistoryListItemView {
        void setCost(String formattedCost);

        void setDate(String dateString);

        /**
         * Takes watt-hours; the row converts them to kilowatt-hours for display.
         */
        void setEnergyAdded(int wattHours);

        void setLocationName(String name);

        /**
         * Both arguments are resource ids: a string and a color.
         */
        void setStatus(int errorStatusString, int colorRes);

        void setStatusVisible(boolean shouldShow);
    }
}
