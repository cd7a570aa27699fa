/*
 * Backs the screen for adding or editing a charging location: map position, address, stations,
 * form fields, and the network calls that create, update or delete the location. Every state
 * change goes through updateMainState, which runs a transform in a compare-and-set loop on the
 * MutableStateFlow and writes the resulting main state into SavedStateHandle so the form survives
 * process death; one-off UI actions travel as events on the same view state. initialize must run
 * first to set the mode and seed the form from an existing location or defaults, and later map
 * moves trigger reverse geocoding outside EDIT mode. Submission validates the form, then either
 * writes directly or files a suggestion, depending on whether the stations' networks are editable;
 * for private locations it also updates the user's cached location list.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase
import com.quaderix.plugshare.core.data.addlocation.geocoder.LocationGeocoder
import com.quaderix.plugshare.core.data.addlocation.repository.AddEditLocationRepository
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.location.LocationException
import com.quaderix.plugshare.core.data.model.Amenity
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.addlocation.R
import com.quaderix.plugshare.mobile.feature.addlocation.mapper.LocationVmoMapper
import com.quaderix.plugshare.mobile.feature.addlocation.model.LocationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.NearbyLocationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await
import com.quaderix.plugshare.core.app.R as CoreR

/**
 * placesClient is internal rather than private, so other code in the same module can reach it; all
 * other dependencies are only used inside this class.
 */
class AddEditLocationViewModelImpl(
    private val geocoder: LocationGeocoder,
    private val repository: AddEditLocationRepository,
    private val userController: CognitoUserController,
    private val appConfig: AppConfig,
    private val mapper: LocationVmoMapper,
    private val createLocationTrackingInfo: CreateLocationTrackingInfoUseCase,
    private val locationDataSource: LocationDataSource,
    internal val placesClient: PlacesClient,
    private val savedStateHandle: SavedStateHandle, // Saved state handle for process death.
) : ViewModel(),
    AddEditLocationViewModel {
    /**
     * SavedStateHandle keys: the first holds the whole main state and is rewritten on every
     * updateMainState attempt, the second holds the tracking info and is rewritten by
     * setLocationTrackingInfo.
     */
    companion object {
        private const val KEY_SAVED_STATE = "KEY_SAVED_STATE"
        private const val KEY_LOCATION_TRACKING_INFO = "KEY_LOCATION_TRACKING_INFO"
    }

    /**
     * Only initialize creates a value, and only for an existing location, so this stays null for
     * new locations and onReportInaccuracyClicked then does nothing.
     */
    private var locationTrackingInfo: LocationTrackingInfo? = null
    /**
     * One-shot guard for fetchCurrentLocation; it is not stored in SavedStateHandle, so it starts
     * false again after process death, where the mapCenter check still applies.
     */
    private var hasEmittedInitialCameraPosition = false

    /**
     * Reads userController.user on every call; callers use safe calls, so user-dependent writes
     * are skipped when there is no user.
     */
    private fun getUser() = userController.user

    // State container for UI state, including both main state and events.
    // Restored from SavedStateHandle when available.
    override val viewState: MutableStateFlow<ViewState<AddEditLocationMainState, AddEditLocationEvent>> =
        MutableStateFlow(
            ViewState(
                mainState = savedStateHandle[KEY_SAVED_STATE] ?: AddEditLocationMainState(),
            ),
        )

    /**
     * Runs after the viewState initializer; setting the restored value also writes it back to the
     * saved state, which leaves the handle unchanged.
     */
    init {
        // Retrieve and set location tracking info.
        setLocationTrackingInfo(savedStateHandle[KEY_LOCATION_TRACKING_INFO])
    }

    /**
     * Reverse geocodes the given coordinates to get the address.
     */
    private fun reverseGeocode(latLng: LatLng) {
        // Runs in viewModelScope, so the lookup is cancelled when the ViewModel is cleared;
        // isLoading is raised before the suspend call so the UI can show progress.
        viewModelScope.launch {
            updateMainState { it.copy(isLoading = true) }
            val formattedAddress = geocoder.reverseGeocode(latLng.latitude, latLng.longitude)
            // A null result means no address was found; only the loading flag is cleared, and any
            // earlier address stays in place.
            if (formattedAddress != null) {
                // Both the shown address and location.address are written; validateForm checks
                // location.address, so a map pick that resolves an address satisfies
                // ADDRESS_REQUIRED.
                updateMainState {
                    it.copy(
                        address = formattedAddress,
                        location = it.location.copy(address = formattedAddress),
                        isLoading = false,
                    )
                }
            } else {
                updateMainState { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Sets the location tracking info.
     */
    private fun setLocationTrackingInfo(locationTrackingInfo: LocationTrackingInfo?) {
        // The field and the saved state are written together, so after restoration init reads back
        // exactly what was last set here.
        this.locationTrackingInfo = locationTrackingInfo
        savedStateHandle[KEY_LOCATION_TRACKING_INFO] = locationTrackingInfo
    }

    /**
     * Updates the form fields based on a form update transform.
     */
    private fun updateForm(block: (LocationVmo) -> LocationVmo) {
        // Routes location-only edits through updateMainState, so every field change is persisted
        // and applied atomically like any other update.
        updateMainState { state ->
            state.copy(
                location = block(state.location),
            )
        }
    }

    /**
     * Updates the main state based on a main state update transform.
     */
    private fun updateMainState(
        event: AddEditLocationEvent? = null,
        transform: (AddEditLocationMainState) -> AddEditLocationMainState?,
    ) {
        // Optimistic update: read the current value, build the new one, and retry if another
        // update landed in between; the transform can run more than once, so it must depend only
        // on its argument.
        while (true) {
            val currentViewState = viewState.value
            if (currentViewState.mainState !is AddEditLocationMainState) return

            // A transform that returns null keeps the main state unchanged while the event, if
            // any, is still added.
            val updatedMainState = transform(currentViewState.mainState) // Apply transformation.
            // Written before compareAndSet; on a retry the handle is overwritten with the
            // recomputed state, so the last write matches the state that wins.
            updatedMainState?.let { savedStateHandle[KEY_SAVED_STATE] = updatedMainState } // Persist in saved state.

            // Create an updated view state with the new main state and optional event.
            val newViewState = currentViewState.let {
                if (updatedMainState != null) it.update(updatedMainState) else it
            }.let {
                // The event is attached to the same candidate value as the new main state, so
                // state and event become visible in a single compareAndSet.
                if (event != null) it.addEvent(viewState, event) else it
            }

            // Attempt to update the view state atomically.
            if (viewState.compareAndSet(currentViewState, newViewState)) {
                break
            }
        }
    }

    /**
     * Validates that at least the essential fields are not empty.
     *
     * @return true if valid, false otherwise
     */
    private fun validateForm(): Boolean {
        // Validation reads one snapshot of the state. Example: an ADD_PRIVATE form with a blank
        // name, a blank address and one station yields only ADDRESS_REQUIRED.
        val state = viewState.value.mainState
        val location = state.location
        val errors = mutableSetOf<ValidationError>()

        // The name is optional only for private additions; in ADD and EDIT modes a null or blank
        // name is an error.
        if (state.mode != AddEditMode.ADD_PRIVATE && location.name.isNullOrBlank()) {
            errors.add(ValidationError.NAME_REQUIRED)
        }
        if (location.address.isNullOrBlank()) errors.add(ValidationError.ADDRESS_REQUIRED)
        if (location.stations.isEmpty()) errors.add(ValidationError.STATIONS_REQUIRED)

        // The set is written even when empty, so errors shown earlier are cleared once the form
        // becomes valid.
        updateMainState { it.copy(validationErrors = errors) }

        val isValid = errors.isEmpty()
        if (!isValid) {
            // The dialog event is added directly to the flow, apart from the errors update above.
            viewState.addEvent(AddEditLocationEvent.ShowIncompleteDialog())
        }

        return isValid
    }

    /**
     * Adds a station to the existing list of stations.
     */
    override fun addStation(station: StationVmo) {
        // The current list is copied and the new station appended at the end; the list held in the
        // state is not mutated.
        val currentStations = viewState.value.mainState.location.stations
        val updatedStations = currentStations.toMutableList().apply { add(station) }
        saveStations(updatedStations)
    }

    /**
     * Checks if the stations list is empty and shows a dialog if it is.
     */
    override fun checkEmptyStationsOnStart() {
        // Lets the screen open the add-station dialog straight away when a form, typically a new
        // one, has no stations yet.
        val stations = viewState.value.mainState.location.stations
        if (stations.isEmpty()) {
            viewState.addEvent(AddEditLocationEvent.ShowAddStationDialog())
        }
    }

    /**
     * Copies the station at the specified index and inserts it as a new station.
     */
    override fun copyStation(index: Int) {
        // An out-of-range index does nothing. Example: copying index 1 of [A, B, C] gives [A, B,
        // B', C], where B' keeps only B's outlets and network fields, leaves all other StationVmo
        // fields at their defaults, and is marked pending.
        val currentStations = viewState.value.mainState.location.stations.toMutableList()
        if (index in currentStations.indices) {
            val stationToCopy = currentStations[index]
            val copiedStation = StationVmo(
                outlets = stationToCopy.outlets,
                networkId = stationToCopy.networkId,
                network = stationToCopy.network,
                networkExtId = stationToCopy.networkExtId,
                isPendingStation = true,
            )
            currentStations.add(index + 1, copiedStation)
            saveStations(currentStations)
        }
    }

    /**
     * Deletes the current location.
     */
    override fun deleteLocation() {
        // isSaving is raised before the request and cleared in the same update that adds the
        // finish or toast event.
        viewModelScope.launch {
            updateMainState { it.copy(isSaving = true) }
            try {
                // The location is read when the coroutine runs, so it reflects the state at that
                // moment.
                val location = viewState.value.mainState.location
                repository.deleteLocation(location.id)

                // For a private location the user's cached list is dropped entirely rather than
                // having one entry removed.
                if (location.access == PSLocation.ACCESS_PRIVATE) {
                    getUser()?.locations = null
                }
                updateMainState(AddEditLocationEvent.FinishWithResult(success = true)) {
                    it.copy(isSaving = false)
                }
            } catch (e: Exception) {
                Log.e(this.TAG, "Failed to delete location", e)
                // Any failure is logged and shown as a long network-error toast, and the user
                // stays on the screen with isSaving cleared.
                updateMainState(
                    AddEditLocationEvent.ShowToast(
                        CoreR.string.general_error_network_request,
                        Toast.LENGTH_LONG,
                    ),
                ) { it.copy(isSaving = false) }
            }
        }
    }

    /**
     * Deletes the station at the specified index, if there is more than one station.
     */
    override fun deleteStation(index: Int) {
        // An out-of-range index is ignored; the last remaining station cannot be deleted, so a
        // snackbar is shown instead. Example: [A] with index 0 leaves [A].
        val currentStations = viewState.value.mainState.location.stations.toMutableList()
        if (index !in currentStations.indices) return
        if (currentStations.size == 1) {
            viewState.addEvent(AddEditLocationEvent.ShowSnackbar(R.string.error_stations))
            return
        }
        currentStations.removeAt(index)
        saveStations(currentStations)
    }

    /**
     * Moves the camera to the device location once, if no map center is set yet.
     */
    override fun fetchCurrentLocation() {
        // A null last location ends the coroutine without a camera move, and a LocationException
        // is swallowed; any other exception is not caught here.
        viewModelScope.launch {
            try {
                val coordinate = locationDataSource.getLastLocation() ?: return@launch
                val latLng = LatLng(coordinate.latitude, coordinate.longitude)
                // Moves the camera only once, and only while no map center is set, which is the
                // case after initialize found 0.0/0.0 coordinates and before any map move; the
                // move is not animated.
                if (!hasEmittedInitialCameraPosition && viewState.value.mainState.mapCenter == null) {
                    hasEmittedInitialCameraPosition = true
                    viewState.addEvent(AddEditLocationEvent.MoveCameraTo(latLng, animate = false))
                }
            } catch (e: LocationException) {
                // Without a location the camera stays where it is.
            }
        }
    }

    /**
     * Fetches nearby locations based on the current map center.
     */
    override fun fetchNearbyLocations() {
        // Without a map center there is nothing to search around, so the call is a no-op.
        val mapCenter = viewState.value.mainState.mapCenter ?: return

        viewModelScope.launch {
            updateMainState { it.copy(isLoading = true) }
            try {
                // Asks for at most 10 locations, unverified ones included; null names and icon
                // types become empty strings in the view model objects.
                val nearbyLocations =
                    repository
                        .getNearbyLocations(
                            latitude = mapCenter.latitude,
                            longitude = mapCenter.longitude,
                            limit = 10,
                            showUnverified = true,
                        ).map {
                            NearbyLocationVmo(
                                id = it.id,
                                name = it.name.orEmpty(),
                                address = it.address,
                                latitude = it.latitude,
                                longitude = it.longitude,
                                iconType = it.iconType.orEmpty(),
                            )
                        }

                // Chooses the next screen: any result shows the nearby list, which is stored in
                // the state, while an empty result goes straight to the details form.
                if (nearbyLocations.isNotEmpty()) {
                    updateMainState(AddEditLocationEvent.NavigateToNearby()) {
                        it.copy(isLoading = false, nearbyLocations = nearbyLocations)
                    }
                } else {
                    updateMainState(AddEditLocationEvent.NavigateToDetails()) {
                        it.copy(isLoading = false)
                    }
                }
            } catch (e: Exception) {
                // A failure is treated like an empty result, so the flow still continues to the
                // details form.
                Log.e(this.TAG, "Failed to fetch nearby locations", e)
                updateMainState(AddEditLocationEvent.NavigateToDetails()) {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Initializes the form values and mode.
     */
    override fun initialize(mode: AddEditMode, existingLocation: PSLocation?) {
        // Every call replaces the mode, location, original location, map center and address,
        // including any values restored from saved state; tracking info is built only for an
        // existing location and is cleared otherwise.
        setLocationTrackingInfo(existingLocation?.let { createLocationTrackingInfo.invoke(it, null) })
        val locationVmo = if (existingLocation != null) {
            mapper.toLocationVmo(
                location = existingLocation,
                choosableNetworks = appConfig.choosableNetworks,
            )
        } else {
            // New-location defaults: the name is taken from appConfig.name, the actor is the
            // current user, and ADD_PRIVATE marks the location private and owned by the current
            // user.
            LocationVmo(
                name = appConfig.name,
                actorId = getUser()?.id,
                access = if (mode == AddEditMode.ADD_PRIVATE) PSLocation.ACCESS_PRIVATE else PSLocation.ACCESS_PUBLIC, // Set to private if needed.
                ownerId = if (mode == AddEditMode.ADD_PRIVATE) getUser()?.id else null,
            )
        }
        // Coordinates of exactly 0.0/0.0 count as no position: mapCenter stays null, which lets
        // fetchCurrentLocation move the camera and makes fetchNearbyLocations a no-op.
        val mapCenter = if (locationVmo.latitude == 0.0 && locationVmo.longitude == 0.0) {
            null
        } else {
            LatLng(locationVmo.latitude, locationVmo.longitude)
        }
        // originalLocation is kept only in EDIT mode; submitLocationUpdate compares against it to
        // detect changes and to pick the update path.
        updateMainState { state ->
            state.copy(
                mode = mode,
                location = locationVmo,
                originalLocation = if (mode == AddEditMode.EDIT) locationVmo else null,
                mapCenter = mapCenter,
                address = locationVmo.address,
            )
        }
    }

    /**
     * Handles the "Add Station" click event.
     */
    override fun onAddStationClicked() {
        viewState.addEvent(AddEditLocationEvent.ShowAddStationDialog())
    }

    /**
     * Centers the map on the device location, or shows a toast if it is unavailable.
     */
    override fun onMyLocationButtonClicked() {
        // Unlike fetchCurrentLocation this has no one-shot guard and animates the move; a missing
        // location and a LocationException both produce the same long toast.
        viewModelScope.launch {
            try {
                val coordinate = locationDataSource.getLastLocation()
                if (coordinate != null) {
                    viewState.addEvent(
                        AddEditLocationEvent.MoveCameraTo(
                            LatLng(coordinate.latitude, coordinate.longitude),
                            animate = true,
                        ),
                    )
                } else {
                    viewState.addEvent(
                        AddEditLocationEvent.ShowToast(
                            CoreR.string.device_location_disabled_message,
                            Toast.LENGTH_LONG,
                        ),
                    )
                }
            } catch (e: LocationException) {
                viewState.addEvent(
                    AddEditLocationEvent.ShowToast(
                        CoreR.string.device_location_disabled_message,
                        Toast.LENGTH_LONG,
                    ),
                )
            }
        }
    }

    /**
     * Updates the location based on a selected place.
     */
    override fun onPlaceSelected(placeId: String, sessionToken: AutocompleteSessionToken?) {
        // Requests only the LOCATION field with the optional autocomplete session token; the
        // result only moves the camera, and the state is not changed here.
        viewModelScope.launch {
            try {
                val request = FetchPlaceRequest.builder(placeId, listOf(Place.Field.LOCATION))
                    .setSessionToken(sessionToken)
                    .build()
                // await suspends until the Places task completes; a place without a location ends
                // quietly, and any failure is only logged.
                val latLng = placesClient.fetchPlace(request).await().place.location ?: return@launch
                viewState.addEvent(AddEditLocationEvent.MoveCameraTo(latLng, animate = true))
            } catch (e: Exception) {
                Log.e(this.TAG, "Failed to fetch place", e)
            }
        }
    }

    /**
     * Initiates the report inaccuracy flow.
     */
    override fun onReportInaccuracyClicked() {
        // Nothing happens without tracking info, that is, for a location that did not exist when
        // initialize ran.
        locationTrackingInfo?.let {
            viewState.addEvent(AddEditLocationEvent.ShowReportLocation(locationTrackingInfo = it))
        }
    }

    /**
     * Saves the list of stations to the view state.
     */
    override fun saveStations(stations: List<StationVmo>) {
        // Replaces the whole list; addStation, copyStation, deleteStation and updateStation all
        // build a full list and pass it here.
        updateForm { it.copy(stations = stations) }
    }

    /**
     * Submits a new location.
     */
    override fun submitLocation() {
        // Validation runs synchronously before any coroutine starts; an invalid form stops here
        // after the incomplete dialog has been raised.
        if (validateForm()) {
            // This snapshot, with the actor set to the current user, is what gets submitted; edits
            // made after this point are not included.
            val location = viewState.value.mainState.location.copy(actorId = getUser()?.id)
            viewModelScope.launch {
                updateMainState { it.copy(isSaving = true) }
                try {
                    // A station counts as editable if it has no network id, if its attached
                    // network is editable, or if its id matches an editable choosable network. An
                    // unknown id counts as not editable. Example: [no network, network 5 not in
                    // config] gives false.
                    val allNetworksEditable = location.stations.all { station ->
                        when {
                            station.networkId == null -> true
                            station.network != null -> station.network.editable
                            else -> {
                                (appConfig.choosableNetworks).find {
                                    it.id == station.networkId
                                }?.editable == true
                            }
                        }
                    }
                    // Only when every station passes is the location created directly; otherwise
                    // it is filed as a suggestion.
                    if (allNetworksEditable) {
                        val submittedLocation = repository.addLocation(mapper.toLocationForm(location))
                        // A private location returned by the server is appended to the user's
                        // cached list, which is created if it was null; without a user nothing is
                        // stored.
                        if (submittedLocation.access == PSLocation.ACCESS_PRIVATE) {
                            val locations = getUser()?.locations ?: ArrayList()
                            locations.add(submittedLocation)
                            getUser()?.locations = locations
                        }
                        // Only a direct creation asks the caller to tag the new location on the
                        // map and passes it back as the result.
                        updateMainState(
                            AddEditLocationEvent.FinishWithResult(
                                success = true,
                                result = submittedLocation,
                                tagOnMap = true,
                            ),
                        ) {
                            it.copy(isSaving = false)
                        }
                    } else {
                        // The suggestion path returns no location, so the screen finishes with the
                        // pending-location message instead of a result.
                        repository.addLocationSuggestion(mapper.toLocationForm(location))
                        updateMainState(
                            AddEditLocationEvent.FinishWithMessage(
                                success = true,
                                messageResId = R.string.feedback_pending_location_added,
                            ),
                        ) {
                            it.copy(isSaving = false)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(this.TAG, "Failed to submit location", e)
                    updateMainState(
                        AddEditLocationEvent.ShowToast(
                            CoreR.string.general_error_network_request,
                            Toast.LENGTH_LONG,
                        ),
                    ) { it.copy(isSaving = false) }
                }
            }
        }
    }

    /**
     * Submits an updated location.
     */
    override fun submitLocationUpdate() {
        // Validation comes first, so an invalid edit shows the incomplete dialog even when nothing
        // changed.
        if (validateForm()) {
            val updatedLocation = viewState.value.mainState.location
            val originalLocation = viewState.value.mainState.originalLocation

            // Compare location with the original location - if not changed, do not proceed.
            if (updatedLocation == originalLocation) {
                viewState.addEvent(AddEditLocationEvent.ShowSnackbar(R.string.feedback_no_changes_detected))
                return
            }

            // The actor id is set only on the copy that is sent, so the comparisons below use the
            // form values as edited.
            val locationWithActor = updatedLocation.copy(actorId = getUser()?.id)
            viewModelScope.launch {
                updateMainState { it.copy(isSaving = true) }
                try {
                    // If the stations are unchanged, the update goes directly even when their
                    // networks are not editable. Example: editing only the hours of a location on
                    // a non-editable network still updates directly.
                    val areStationsUnchanged = updatedLocation.stations == originalLocation?.stations
                    val canUpdateDirectly = areStationsUnchanged ||
                        updatedLocation.stations.all { station ->
                            when {
                                station.networkId == null -> true
                                station.network != null -> station.network.editable
                                else -> {
                                    (appConfig.choosableNetworks).find {
                                        it.id == station.networkId
                                    }?.editable == true
                                }
                            }
                        }
                    if (canUpdateDirectly) { // Stations unchanged or all networks editable: update directly.
                        // The original form is sent alongside the edited one; both are built by
                        // the same mapper.
                        val location = repository.updateLocation(
                            id = updatedLocation.id,
                            location = mapper.toLocationForm(locationWithActor),
                            original = originalLocation?.let { mapper.toLocationForm(it) },
                        )
                        if (updatedLocation.access == PSLocation.ACCESS_PRIVATE) {
                            // For a private location, the matching entry in the user's cached list
                            // is replaced by the updated location, or the location is appended.
                            val locations = getUser()?.locations ?: ArrayList()
                            // indexOfFirst returns -1 when no cached entry has the server's id, so
                            // the location is appended in that case.
                            val index = locations.indexOfFirst { it.id == location.id }
                            if (index >= 0) locations[index] = location else locations.add(location)
                            getUser()?.locations = locations
                        }
                        updateMainState(AddEditLocationEvent.FinishWithResult(success = true, result = location)) {
                            it.copy(isSaving = false)
                        }
                    } else { // Otherwise submit the change as a suggestion.
                        // The actor here is appConfig.name, not the user id set on the location.
                        repository.updateLocationWithSuggestion(
                            id = updatedLocation.id,
                            actor = appConfig.name,
                            location = mapper.toLocationForm(locationWithActor),
                            original = originalLocation?.let { mapper.toLocationForm(it) },
                        )
                        updateMainState(
                            AddEditLocationEvent.FinishWithMessage(
                                success = true,
                                messageResId = R.string.feedback_pending_location_edited,
                            ),
                        ) {
                            it.copy(isSaving = false)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(this.TAG, "Failed to update location", e)
                    updateMainState(
                        AddEditLocationEvent.ShowToast(
                            CoreR.string.general_error_network_request,
                            Toast.LENGTH_LONG,
                        ),
                    ) { it.copy(isSaving = false) }
                }
            }
        }
    }

    /**
     * Updates the location access.
     */
    override fun updateLocationAccess(access: Int) = updateForm { it.copy(access = access) }

    /**
     * Updates the location address.
     */
    override fun updateLocationAddress(address: String) = updateForm { it.copy(address = address) }

    /**
     * Updates the location amenities.
     */
    override fun updateLocationAmenities(amenities: List<Amenity>) = updateForm { it.copy(amenities = amenities) }

    /**
     * Updates the location coming soon status.
     */
    override fun updateLocationComingSoon(comingSoon: Boolean) = updateForm { it.copy(comingSoon = comingSoon) }

    /**
     * Updates the location cost description.
     */
    override fun updateLocationCostDescription(costDesc: String) = updateForm { it.copy(costDescription = costDesc) }

    /**
     * Updates the location description.
     */
    override fun updateLocationDescription(description: String) = updateForm { it.copy(description = description) }

    /**
     * Updates the location hours.
     */
    override fun updateLocationHours(hours: String) = updateForm { it.copy(hours = hours) }

    /**
     * Updates the location name.
     */
    override fun updateLocationName(name: String) = updateForm { it.copy(name = name) }

    /**
     * Updates the location open 24/7 status.
     */
    override fun updateLocationOpen247(open247: Boolean) = updateForm { it.copy(open247 = open247) }

    /**
     * Updates the location parking level.
     */
    override fun updateLocationParkingLevel(parkingLevel: String) = updateForm { it.copy(parkingLevel = parkingLevel) }

    /**
     * Updates the location payment required status.
     */
    override fun updateLocationPaymentRequired(paymentRequired: Boolean) = updateForm { it.copy(cost = paymentRequired) }

    /**
     * Updates the location phone number.
     */
    override fun updateLocationPhone(phone: String) = updateForm { it.copy(phone = phone) }

    /**
     * Updates the location coordinates.
     */
    override fun updateMapLocation(latLng: LatLng) {
        // The map center and the location's coordinates are set in one update, so they never
        // disagree.
        updateMainState { state ->
            state.copy(
                mapCenter = latLng,
                location = state.location.copy(
                    latitude = latLng.latitude,
                    longitude = latLng.longitude,
                ),
            )
        }

        // Reads the mode after the update; in EDIT mode the existing address is not overwritten by
        // map moves, while other modes fill it from the new coordinates.
        if (viewState.value.mainState.mode != AddEditMode.EDIT) {
            reverseGeocode(latLng)
        }
    }

    /**
     * Updates a single station at the specified index.
     */
    override fun updateStation(index: Int, station: StationVmo) {
        // An out-of-range index is ignored; otherwise the station is replaced in place and the
        // full list saved.
        val currentStations = viewState.value.mainState.location.stations.toMutableList()
        if (index in currentStations.indices) {
            currentStations[index] = station
            saveStations(currentStations)
        }
    }
}
