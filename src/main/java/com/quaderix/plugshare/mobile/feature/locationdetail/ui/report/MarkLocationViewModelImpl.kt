/*
 * Holds the state and one-off events for a map screen that reports a corrected position for a
 * location. initialize stores the location id and starting coordinates, and it must run before
 * onSubmit sends the report. Every change to the main state goes through the compare-and-set loop
 * in updateMainState on the single viewState flow. Camera moves, permission requests, dialogs and
 * finishing are pushed as events instead. Location lookups and the report request run in
 * viewModelScope.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationAccuracySubmitted
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationAccuracySubmittedEvent
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MarkLocationViewModelImpl(
    private val locationDetailRepository: LocationDetailRepository,
    private val locationDataSource: LocationDataSource,
    private val stringProvider: StringProvider,
    private val permissionsHelper: PermissionsHelper,
) : ViewModel(), MarkLocationViewModel {

    /**
     * Starts with a default MarkLocationMainState; the state and the queued events both travel
     * through this one flow.
     */
    override val viewState: MutableStateFlow<ViewState<MarkLocationMainState, MarkLocationEvent>> =
        MutableStateFlow(ViewState(MarkLocationMainState()))

    /**
     * Stays -1 until initialize runs, and onSubmit sends whatever value is here as the location
     * id.
     */
    private var locationId: Int = -1

    private fun fetchMyLocation() {
        viewModelScope.launch {
            try {
                // A null last location emits no camera event, so the tap has no visible effect.
                locationDataSource.getLastLocation()?.let { location ->
                    val myLatLng = LatLng(location.latitude, location.longitude)
                    viewState.addEvent(MarkLocationEvent.MoveCameraEvent(myLatLng))
                }
            } catch (e: Exception) {
                // Errors are ignored; the "my location" button simply won't do anything if it fails.
            }
        }
    }

    /**
     * Logs the exception and shows the same generic network-error dialog whatever type the
     * exception is.
     */
    private fun handleError(error: Exception) {
        Log.e(TAG, "handleError: ", error)
        viewState.addEvent(
            MarkLocationEvent.ShowDialogEvent(
                ShowDialogEventConfig(
                    title = stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error),
                    message = stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
                )
            )
        )
    }

    // Applies the update (and the optional event) only while the main state is a MarkLocationMainState.
    private fun updateMainState(
        specificEvent: MarkLocationEvent? = null,
        function: MarkLocationMainState.() -> MarkLocationMainState
    ) {
        // Retries when another update replaced the value between the read and compareAndSet. If
        // the main state is some other type, newValue equals oldValue and the set succeeds with no
        // change.
        while (true) {
            val oldValue = viewState.value
            var newValue = oldValue
            val mainState = newValue.mainState
            if (mainState is MarkLocationMainState) {
                newValue = newValue.update(mainState.function())
                if (specificEvent != null) {
                    newValue = newValue.addEvent(viewState, specificEvent)
                }
            }
            if (viewState.compareAndSet(oldValue, newValue)) {
                return
            }
        }
    }

    override fun handleLocationPermissionResult(granted: Boolean) {
        // A denied permission is dropped without any event or dialog.
        if (granted) {
            fetchMyLocation()
        }
    }

    override fun initialize(startingParameters: MarkLocationStartingParameters) {
        locationId = startingParameters.locationId
        val initialLatLng = LatLng(startingParameters.latitude, startingParameters.longitude)
        // Only records the start position; isInitialLocationHandled is left unchanged until
        // onInitialLocationHandled is called.
        updateMainState { copy(initialLocation = initialLatLng) }
    }

    override fun onInitialLocationHandled() {
        updateMainState { copy(isInitialLocationHandled = true) }
    }

    override fun onMyLocationClicked() {
        // Without permission, the view is asked for it, and handleLocationPermissionResult then
        // fetches the location only if it is granted.
        if (permissionsHelper.hasLocationPermission()) {
            fetchMyLocation()
        } else {
            viewState.addEvent(MarkLocationEvent.RequestLocationPermissionEvent)
        }
    }

    override fun onSubmit(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            try {
                // Set before the request, so the state shows busy for as long as the call is in
                // flight.
                updateMainState { copy(isBusy = true) }
                // Always reports the location as inaccurate and passes the chosen coordinates as
                // the corrected position.
                locationDetailRepository.reportLocationAccuracy(
                    locationID = locationId,
                    isAccurate = false,
                    reportedLatitude = latitude,
                    reportedLongitude = longitude
                )
                // Finish is emitted before tracking, so the analytics call runs only after the
                // report succeeded.
                viewState.addEvent(MarkLocationEvent.Finish())
                Monitoring.track(
                    LocationAccuracySubmittedEvent(
                        response = LocationAccuracySubmitted.LocationAccuracyResponse.NO
                    )
                )
            } catch (e: Exception) {
                // Only the failure path clears isBusy; on success it stays true after
                // Finish.
                updateMainState { copy(isBusy = false) }
                handleError(e)
            }
        }
    }

    override fun onToggleMapType() {
        updateMainState {
            copy(
                mapType = when (mapType) {
                    // Toggles between two types: NORMAL becomes HYBRID, and HYBRID or any other
                    // type, such as SATELLITE, falls back to NORMAL.
                    GoogleMap.MAP_TYPE_NORMAL -> GoogleMap.MAP_TYPE_HYBRID
                    else -> GoogleMap.MAP_TYPE_NORMAL
                }
            )
        }
    }
}
