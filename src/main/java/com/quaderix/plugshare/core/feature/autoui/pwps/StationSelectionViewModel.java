/*
 * Holds the outlet data for one location behind the station selection screen and reports progress
 * through LiveData for loading, charging start and one-shot error messages. start() fetches the
 * stations once, keeps only payment-enabled ones in availability order, then clears the loading
 * flag. postValue lets the repository callback update these values from any thread.
 */
package com.quaderix.plugshare.core.feature.autoui.pwps;

import androidx.lifecycle.MutableLiveData;

import com.quaderix.plugshare.core.app.util.PWPSHelper;
import com.quaderix.plugshare.core.app.util.SingleLiveEvent;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.pwps.JitStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationSelectionViewModel {
    private static final String TAG = StationSelectionViewModel.class.getSimpleName();
    private final MutableLiveData<Boolean> dataLoading;
    private final MutableLiveData<Boolean> chargingStarted;
    private final SingleLiveEvent<String> errorMessageString;
    private final PlugShareDataSource repository;
    private final int locationId;
    private List<JitStation> jitStations;

    public StationSelectionViewModel(PlugShareDataSource repository,
                                     int locationId) {
        this.repository = repository;
        this.locationId = locationId;

        this.dataLoading = new MutableLiveData<>();
        this.chargingStarted = new MutableLiveData<>();
        this.errorMessageString = new SingleLiveEvent<>();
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
        // A failed fetch leaves jitStations null, so the next start() call, for example on the
        // next resume, tries again.
        if (jitStations == null || jitStations.isEmpty()) {
            dataLoading.postValue(true);

            repository.getLocationJitStatus(locationId, new ServiceCallback<List<JitStation>>() {
                @Override
                public void onFailure(String error) {
                    dataLoading.postValue(false);
                    errorMessageString.postValue(error);
                }

                @Override
                public void onSuccess(final List<JitStation> stations) {
                    // jitStations is set before loading is posted false, because the screen
                    // redraws on that flag change and must find the list already there.
                    jitStations = filterPwpsStations(stations);
                    Collections.sort(jitStations, JitStation.AVAILABILITY_COMPARATOR);

                    dataLoading.postValue(false);
                }
            });
        }
    }

    /**
     * Builds a new list with only the stations PWPSHelper accepts, in their original order.
     * Sorting therefore changes this list rather than the one the repository passed in.
     */
    private List<JitStation> filterPwpsStations(List<JitStation> jitStations) {
        List<JitStation> pwpsStations = new ArrayList<>();

        for (JitStation jitStation : jitStations) {
            if (PWPSHelper.isStationPaymentEnabled(jitStation, 7)) {
                pwpsStations.add(jitStation);
            }
        }

        return pwpsStations;
    }
}
