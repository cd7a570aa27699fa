/*
 * Loads a location's station status from the repository for StationSelectionScreen. The station
 * list is exposed through a plain getter, and the loading and error state through LiveData. start
 * fetches the stations, keeps only those PWPSHelper.isStationPaymentEnabled accepts with 6, and
 * sorts them by AVAILABILITY_COMPARATOR.
 */
package com.brarator.plugshare.common.auto.pwps;

import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.common.util.PWPSHelper;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.pwps.JitStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationSelectionViewModel {
    private static final String TAG = "StationSelectionViewModel";

    private final PlugShareDataSource repository;
    private final MutableLiveData<Boolean> dataLoading;
    private final SingleLiveEvent<String> errorMessageString;
    private final MutableLiveData<Boolean> chargingStarted;

    /**
     * Null until the first successful fetch; after that it holds the filtered, sorted list.
     */
    private List<JitStation> jitStations;
    private final int locationId;

    public StationSelectionViewModel(PlugShareDataSource repo, int locationId) {
        repository = repo;
        this.locationId = locationId;
        dataLoading = new MutableLiveData<>();
        chargingStarted = new MutableLiveData<>();
        errorMessageString = new SingleLiveEvent<>();
    }

    /**
     * Builds a new list, so the later in-place sort does not reorder the repository's list. A null
     * input throws NullPointerException in the loop.
     */
    private List<JitStation> filterPwpsStations(List<JitStation> jitStations) {
        List<JitStation> filteredStations = new ArrayList<>();
        for(JitStation jitStation : jitStations) {
            if (PWPSHelper.isStationPaymentEnabled(jitStation, 6)) {
                filteredStations.add(jitStation);
            }
        }
        return filteredStations;
    }

    public SingleLiveEvent<String> getErrorMessageString() {
        return errorMessageString;
    }

    public List<JitStation> getJitStations() {
        return jitStations;
    }

    public MutableLiveData<Boolean> hasChargingStarted() {
        return chargingStarted;
    }

    public MutableLiveData<Boolean> isDataLoading() {
        return dataLoading;
    }

    public void start() {
        // An empty list also refetches, so a location with no matching stations is requested again
        // on each call.
        if (jitStations == null || jitStations.isEmpty()) {
            // postValue allows updates from the callback's thread; the value is delivered on the
            // main thread.
            dataLoading.postValue(true);
            repository.getLocationJitStatus(locationId, new ServiceCallback<List<JitStation>>() {
                @Override
                public void onFailure(String errorMessage) {
                    dataLoading.postValue(false);
                    errorMessageString.postValue(errorMessage);
                }

                @Override
                public void onSuccess(List<JitStation> stations) {
                    // The list is assigned before loading is posted false, so the redraw that the
                    // loading observer triggers already sees it.
                    jitStations = filterPwpsStations(stations);
                    // Sort stations by availability
                    Collections.sort(jitStations, JitStation.AVAILABILITY_COMPARATOR);
                    dataLoading.postValue(false);
                }
            });
        }
    }
}
