/*
 * Holds the loading flag and the fetched location for a single location id. start triggers a
 * repository fetch only while no location is stored. The flag goes true, and on success the
 * location is stored before the flag returns to false, so observers of the false value can read
 * it. On failure only the flag is cleared and the location stays null.
 */
package com.brarator.plugshare.common.auto.locationdetail;

import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.ServiceCallback;

public class LocationDetailViewModel {
    private final PlugShareDataSource repository;
    private final MutableLiveData<Boolean> dataLoading;
    private PSLocation psLocation;
    private final int locationId;

    public LocationDetailViewModel(int locationId, PlugShareDataSource repository) {
        this.locationId = locationId;
        this.repository = repository;
        // The flag starts as false, so observers see "not loading" before start is first called.
        this.dataLoading = new MutableLiveData<>(false);
    }

    private void loadLocation() {
        // postValue queues the update for the main thread, so the repository callbacks may run on
        // any thread.
        dataLoading.postValue(true);
        repository.getLocation(locationId,  null, false,
                false, new ServiceCallback<PSLocation>() {
                    @Override
                    public void onSuccess(PSLocation location) {
                        // The location is assigned before the flag is posted, because observers
                        // react to the false value by reading getPsLocation.
                        psLocation = location;
                        dataLoading.postValue(false);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        dataLoading.postValue(false);
                    }
                });

    }

    public MutableLiveData<Boolean> getIsDataLoading() {
        return dataLoading;
    }

    public PSLocation getPsLocation() {
        return psLocation;
    }

    public void start() {
        if (psLocation == null) {
            loadLocation();
        }
    }
}
