/*
 * Loads the charging stations for one location from the repository, keeps only those that pass a
 * payment-enabled check, and sorts them with the availability comparator. start() issues the
 * request only when no non-empty list is cached yet. Progress and failures reach observers through
 * the loading LiveData and a single-shot error event. The station list itself is read with
 * getJitStations() once loading turns false. All updates use postValue, so the repository callback
 * may run on any thread.
 */
package com.quaderix.plugshare.core.car.pwps;

import androidx.lifecycle.MutableLiveData;

import com.brarator.plugshare.common.util.PWPSHelper;
import com.brarator.plugshare.common.util.SingleLiveEvent;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.pwps.JitStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationSelectionViewModel
{
    private static final String TAG = StationSelectionViewModel.class.getSimpleName();
    private final PlugShareDataSource repository;
    private final int locationId;
    private final MutableLiveData<Boolean> dataLoading;
    private final MutableLiveData<Boolean> chargingStarted;
    private final SingleLiveEvent<String> errorMessageString;
    /**
     * Null until the first successful fetch. Each successful response replaces the whole list, and
     * getJitStations returns this same reference.
     */
    private List<JitStation> jitStations;

    public StationSelectionViewModel(PlugShareDataSource repository, int locationId) {
        this.repository = repository;
        this.locationId = locationId;

        dataLoading = new MutableLiveData<>();
        chargingStarted = new MutableLiveData<>();
        errorMessageString = new SingleLiveEvent<>();
    }

    public SingleLiveEvent<String> getErrorMessageString()
    {
        return errorMessageString;
    }

    /**
     * Returns null before any successful load, so callers should wait for isDataLoading to go
     * false before reading.
     */
    public List<JitStation> getJitStations()
    {
        return jitStations;
    }

    public MutableLiveData<Boolean> hasChargingStarted()
    {
        return chargingStarted;
    }

    public MutableLiveData<Boolean> isDataLoading()
    {
        return dataLoading;
    }

    public void start()
    {
        // An empty cached list counts as not loaded. A location whose stations all fail the filter
        // is therefore fetched again on every start() call.
        if ((jitStations == null) || jitStations.isEmpty())
        {
            dataLoading.postValue(true);

            repository.getLocationJitStatus(locationId, new ServiceCallback<List<JitStation>>()
            {
                @Override
                public void onFailure(String errorMessage)
                {
                    // Loading is cleared and the message is posted, but jitStations keeps its
                    // previous value, so a later start() retries only if that value was null or
                    // empty.
                    dataLoading.postValue(false);
                    errorMessageString.postValue(errorMessage);
                }

                @Override
                public void onSuccess(List<JitStation> response)
                {
                    // Filtering returns a new ArrayList, so the in-place sort below reorders that
                    // copy rather than the repository's response list.
                    jitStations = filterPwpsStations(response);
                    Collections.sort(jitStations, JitStation.AVAILABILITY_COMPARATOR);

                    // Posted only after the sorted list is assigned, so an observer reacting to
                    // false finds the final list.
                    dataLoading.postValue(false);
                }
            });
        }
    }

    /**
     * Returns the subset of {@code stations} that have PWPS payment enabled.
     */
    private List<JitStation> filterPwpsStations(List<JitStation> stations)
    {
        List<JitStation> filteredStations = new ArrayList<>();
        for (JitStation station : stations)
        {
            // Keeps a station only when the helper returns true for it with the argument 6; input
            // order is preserved before sorting.
            if (PWPSHelper.isStationPaymentEnabled(station, 6))
            {
                filteredStations.add(station);
            }
        }
        return filteredStations;
    }
}
