/*
 * Holds one location id and loads that location through the repository. The loading state is
 * published as LiveData, while the result is kept in a plain field. The screen reads that field
 * whenever the flag changes.
 */
package com.quaderix.plugshare.core.feature.autoui.locationdetail;

import androidx.lifecycle.MutableLiveData;

import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.ServiceCallback;

/**
 * Fetches and stores the content of a {@link PSLocation} represented by a
 * {@link LocationDetailScreen}.
 */
public class LocationDetailViewModel {
    private final int locationId;
    private final LocationDetailRepository repository;
    private final MutableLiveData<Boolean> dataLoading;
    /**
     * Set only by a successful fetch and never cleared.
     */
    private PSLocation psLocation;

    public LocationDetailViewModel(int locationId, LocationDetailRepository repository) {
        this.locationId = locationId;
        this.repository = repository;
        this.dataLoading = new MutableLiveData<>(false);
    }

    private void loadLocation() {
        // postValue can be called from any thread and delivers the value to observers on the main
        // thread.
        dataLoading.postValue(true);
        repository.getLocation(locationId, null, false, false, new ServiceCallback<PSLocation>() {
            @Override
            public void onFailure(String errorMessage) {
                // On failure psLocation stays null, so the next start call tries again.
                dataLoading.postValue(false);
            }

            @Override
            public void onSuccess(PSLocation data) {
                // The field is assigned before the flag is cleared, so the rebuild triggered by
                // false already sees the data.
                psLocation = data;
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
        // Once a fetch has succeeded, later calls do nothing.
        if (psLocation == null) {
            loadLocation();
        }
    }


}
