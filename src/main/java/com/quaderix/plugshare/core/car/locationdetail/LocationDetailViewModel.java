/*
 * Fetches one location by id from a PlugShareDataSource and exposes a loading flag as LiveData for
 * the screen to observe. start loads only while no location is held. The callback stores the
 * result and posts the flag back to false on both success and failure.
 */
package com.quaderix.plugshare.core.car.locationdetail;

import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.ServiceCallback;

public class LocationDetailViewModel
{
    private final PlugShareDataSource repository;

    private final int locationId;
    private final MutableLiveData<Boolean> dataLoading;

    private PSLocation psLocation;

    public LocationDetailViewModel(int locationId, PlugShareDataSource plugShareRepository)
    {
        this.locationId = locationId;
        this.repository = plugShareRepository;
        this.dataLoading = new MutableLiveData<>(false);
    }

    private void loadLocation()
    {
        // postValue lets the flag be set from any thread; observers receive it on the main thread.
        dataLoading.postValue(true);
        this.repository.getLocation(locationId, null, false, false, new ServiceCallback<PSLocation>()
        {
            @Override
            public void onFailure(String reason)
            {
                dataLoading.postValue(false);
            }

            @Override
            public void onSuccess(PSLocation result)
            {
                // The location is stored before the flag is posted, so an observer reacting to
                // false already sees it.
                psLocation = result;
                dataLoading.postValue(false);
            }
        });
    }

    public MutableLiveData<Boolean> getIsDataLoading()
    {
        return dataLoading;
    }

    public PSLocation getPsLocation()
    {
        return psLocation;
    }

    public void start()
    {
        // After a failure psLocation stays null, so the next start tries again.
        if (this.psLocation == null)
            loadLocation();
    }
}
