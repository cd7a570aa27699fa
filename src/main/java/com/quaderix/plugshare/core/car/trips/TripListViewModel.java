package com.quaderix.plugshare.core.car.trips;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.trips.TripOverview;
import com.quaderix.plugshare.core.car.R;

import java.util.List;

/**
 * Responsible for driving the generation of elements displayed in the trips list.
 * Data is retrieved from the network through an instance of {@link PlugShareDataSource<T>}.
 */

public class TripListViewModel {

    private final PlugShareDataSource repository;
    private final int userId;
    private final MutableLiveData<List<TripOverview>> trips;
    private final SingleLiveEvent<Integer> toastMessage;

    public TripListViewModel(PlugShareDataSource repository, int userId) {
        this.repository = repository;
        this.userId = userId;

        trips = new MutableLiveData<>();
        toastMessage = new SingleLiveEvent<>();
    }

    /**
     * Returns a {@link LiveData} instance which emits a {@link Integer} that represents the
     * string id of the message to display.
     */
    LiveData<Integer> getToastMessage() {
        return toastMessage;
    }

    MutableLiveData<List<TripOverview>> getTrips() {
        return trips;
    }

    /**
     * Begins the calls that will populate this ViewModel with data.
     */
    public void start() {
        // Each call sends a new request, and results are posted in the order they arrive.
        repository.getTrips(userId, new ServiceCallback<List<TripOverview>>() {
            @Override
            public void onSuccess(List<TripOverview> tripOverviewList) {
                // If the callback delivers a null list, the screen stays in its loading state.
                trips.postValue(tripOverviewList);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the trip list keeps its previous value, and only the error string id
                // is emitted.
                toastMessage.postValue(R.string.general_error_network_request);
            }
        });
    }
}
