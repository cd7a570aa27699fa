/*
 * Fetches a user's trip overviews from the repository and exposes them, with a toast event for
 * failures, as LiveData for TripListScreen. Each start call issues a new request.
 */
package com.brarator.plugshare.common.auto.trips;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.common.R;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.trips.TripOverview;

import java.util.List;

public class TripListViewModel {
    private final PlugShareDataSource repository;
    private final int userId;
    /**
     * Null until the first successful response.
     */
    private final MutableLiveData<List<TripOverview>> trips;
    private final SingleLiveEvent<Integer> toastMessage;

    public TripListViewModel(PlugShareDataSource repository, int userId) {
        this.repository = repository;
        this.userId = userId;

        trips = new MutableLiveData<>();
        toastMessage = new SingleLiveEvent<>();
    }

    LiveData<Integer> getToastMessage() {
        return toastMessage;
    }

    MutableLiveData<List<TripOverview>> getTrips() {
        return trips;
    }

    public void start() {
        repository.getTrips(userId, new ServiceCallback<List<TripOverview>>() {
            @Override
            public void onFailure(String errorMessage) {
                // The error text is dropped, and the last trip list stays as it was.
                toastMessage.postValue(R.string.general_error_network_request);
            }

            @Override
            public void onSuccess(List<TripOverview> result) {
                // postValue allows this callback to arrive off the main thread.
                trips.postValue(result);
            }
        });
    }
}
