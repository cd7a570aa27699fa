/*
 * Interfaces between the trip list screen and its presenter: Presenter starts loading, View shows
 * the results and opens a trip, and TripListPresenter and TripListItemView let the list ask for a
 * count, bind rows and report clicks by position.
 */
package com.quaderix.plugshare.ui.tripplanner;

import java.util.Date;

public class TripListContract {

    interface TripListPresenter {

        int getItemCount();

        void onBindView(TripListItemView tripListItemView, int position);

        void onTripClicked(int position);
    }

    interface TripListItemView {

        void setTripName(String tripName);

        void setTripSummary(Date date, int stops, int distanceMeters);
    }

    interface Presenter {

        void start();
    }

    interface View {

        boolean isActive();

        void setProgressBarVisibility(boolean visible);

        void showEmptyTripsView();

        void showNetworkError();

        void showTripsList();

        void startTripOverview(int tripId);
    }
}
