/*
 * Loads a user's trip summaries through the data source and drives a list screen from them.
 * start() fetches trips only when userId is positive, otherwise it shows the empty view at once.
 * The callback replaces the cached list and switches the view between list, empty and error
 * states, but only while the view is still active. getItemCount, onBindView and onTripClicked all
 * read that same cached list, so row positions index into the result of the last successful load.
 */
package com.quaderix.plugshare.ui.tripplanner;

import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.trips.TripOverview;

import java.util.ArrayList;
import java.util.List;

public class TripListPresenter implements TripListContract.Presenter, TripListContract.TripListPresenter {

  private final TripListContract.View view;
  private final PlugShareDataSource repository;
  private final int userId;

  /**
   * Starts empty so getItemCount reports 0 until a load succeeds; a success replaces the whole
   * list rather than merging into it.
   */
  private List<TripOverview> trips = new ArrayList<>();

  public TripListPresenter(TripListContract.View view, PlugShareDataSource repository, int userId) {
    this.view = view;
    this.repository = repository;
    this.userId = userId;
  }

  private void loadTrips() {
    // Every increment here is matched by a decrement in each callback branch, so tests waiting on
    // the idling resource resume after success or failure.
    PSApplication.espressoIdlingResource.increment();
    view.setProgressBarVisibility(true);

    repository.getTrips(userId, new ServiceCallback<List<TripOverview>>() {
      @Override
      public void onSuccess(List<TripOverview> response) {
        // Stored before the isActive check, so the row data updates even if the view has gone.
        trips = response;

        if (view.isActive()) {
          view.setProgressBarVisibility(false);

          if (!trips.isEmpty()) {
            view.showTripsList();
          } else {
            view.showEmptyTripsView();
          }

        }

        PSApplication.espressoIdlingResource.decrement();
      }

      @Override
      public void onFailure(String errorMsg) {
        if (view.isActive()) {
          view.setProgressBarVisibility(false);
          view.showNetworkError();
        }

        PSApplication.espressoIdlingResource.decrement();
      }
    });
  }

  @Override
  public int getItemCount() {
    return trips.size();
  }

  @Override
  public void onBindView(TripListContract.TripListItemView view, int position) {
    TripOverview tripOverview = trips.get(position);

    view.setTripName(tripOverview.getName());
    view.setTripSummary(tripOverview.getUpdatedAt(),
        tripOverview.getTripLegCount(),
        tripOverview.getDistance());
  }

  @Override
  public void onTripClicked(int position) {
    TripOverview trip = trips.get(position);
    view.startTripOverview(trip.getId());
  }

  @Override
  public void start() {

    // A userId of 0 or below skips the network call entirely.
    if (userId > 0) {
      loadTrips();
    } else {
      view.showEmptyTripsView();
    }

  }
}
