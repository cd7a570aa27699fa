/*
 * Drives a search-based add-vehicle screen. It loads the vehicle catalogue for a country, builds a
 * search index off the main thread, filters it as the user types, and routes a pick through an
 * optional trim step to a confirmation that submitVehicle sends to the server. All UI output goes
 * through the single viewState flow. updateMainState swaps in a new main state and can queue a
 * one-off event in the same update. The selection fields are filled by onVehicleSelected and
 * selectSubtype, then read by fireSelectionComplete, submitVehicle and the exit event, so nothing
 * is submitted until a vehicle has been picked. Each step also sends an analytics event tagged
 * with an entry point fixed at construction.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddCompleted
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddExited
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddScreenViewed
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleCantFindSubmitted
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleCantFindTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleSearchResultSelected
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.deeperOf
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2.search.VehicleSearchIndex
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase.AddUserVehicleUseCase
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update

/**
 * Collaborators are passed in. computeDispatcher defaults to Dispatchers.Default and is where
 * index building and query matching run, so a caller can supply a different dispatcher for that
 * work.
 */
@OptIn(FlowPreview::class)
class AddVehicleViewModelImpl(
    private val vehiclesRepository: VehiclesRepository,
    private val addUserVehicleUseCase: AddUserVehicleUseCase,
    private val userController: CognitoUserController,
    private val mobileMapFilterPreferences: MobileMapFilterPreferences,
    private val stringProvider: StringProvider,
    private val computeDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel(), AddVehicleViewModel {
    /**
     * Captured at init from [CognitoUserController.user]: whether the user already has vehicles.
     * Used to pick the entry point reported by all vehicle flow events.
     */
    private val userHasVehicles: Boolean = userController.user?.vehicles?.isNotEmpty() == true
    /**
     * Each tracking method passes its own event type's EXISTING_VEHICLE and NO_VEHICLE values
     * here. For example, a user who had two saved vehicles at construction gets EXISTING_VEHICLE
     * on every event for the life of this view model.
     */
    private fun <T> entryPoint(existing: T, noVehicle: T): T =
        if (userHasVehicles) existing else noVehicle
    /**
     * Starts with a default AddVehicleMainState. The main state holds screen data, and the wrapper
     * carries queued one-off events. Every change below goes through updateMainState or addEvent.
     */
    override val viewState: MutableStateFlow<ViewState<AddVehicleMainState, AddVehicleEvent>> =
        MutableStateFlow(ViewState(AddVehicleMainState()))

    /**
     * Null until the first successful load, and reset to null when a later load fails. While it is
     * null, every search yields an empty result list.
     */
    private var searchIndex: VehicleSearchIndex? = null

    /**
     * Latest text typed by the user. observeSearchQuery collects it with debouncing, and
     * loadVehicles reads its current value to rerun the query against a fresh index. It starts
     * empty, so the first collection runs at once.
     */
    private val searchQuery = MutableStateFlow("")
    /**
     * Set only by onCountrySelected and saved to preferences by updateGlobalDefaultCountry. It
     * stays null until the user picks a country on this screen.
     */
    private var lastSelectedCountryCode: String? = null
    /**
     * Country whose catalogue backs the current index. It is updated only by a load that succeeds
     * and is not superseded. onCountrySelected compares against it to decide whether to show the
     * change-confirmation dialog.
     */
    private var lastVehiclesFetchedCountryCode: String? = null
    /**
     * Variation id sent by submitVehicle. It is a chosen subtype's id, or the vehicle's own
     * variationId when the vehicle has no subtypes.
     */
    private var selectedSubtypeId: Int? = null
    /**
     * Id of the picked vehicle. Besides being submitted, it drives selectionMade in the exit
     * event.
     */
    private var selectedVehicleId: Int? = null

    /**
     * Current selection, reported in the analytics events and shown on the confirmation screen.
     */
    private var selectedManufacturer: String? = null
    private var selectedModel: String? = null
    /**
     * Trim name from a chosen subtype. It is null when the vehicle had no subtypes.
     */
    private var selectedTrim: String? = null

    /** Tracks which vehicle flow screen is deepest reached in the funnel. */
    private var deepestScreenName: VehicleAddExited.VehicleFlowScreenName =
        VehicleAddExited.VehicleFlowScreenName.VEHICLE_SEARCH

    /**
     * Incremented counter. Each loadVehicles call claims the next value, so only the newest
     * request may apply its results.
     */
    private var nextLoadVehiclesRequestId = 0

    /**
     * Runs once at construction. The label is set first so the UI has text during the load. Then
     * the load starts, the query observer starts, and the search-screen view is logged.
     */
    init {
        // The country stored in the shared map filter preferences seeds the first load. It is not
        // copied into lastSelectedCountryCode.
        val countryCode = mobileMapFilterPreferences.getCountryCode()

        updateMainState {
            it.copy(countryLabel = getSelectedCountryLabel(countryCode))
        }

        loadVehicles(countryCode)
        observeSearchQuery()
        trackSearchScreenView()
    }

    /**
     * Publishes the picked make, model and trim and queues navigation to confirmation in one state
     * update, so the confirmation screen finds selectedVehicle already set. A missing make or
     * model becomes an empty string, while a missing trim stays null.
     */
    private fun fireSelectionComplete() {
        updateMainState(event = AddVehicleEvent.NavigateToConfirmVehicleEvent()) {
            it.copy(
                selectedVehicle = AddVehicleMainState.SelectedVehicle(
                    make = selectedManufacturer ?: "",
                    model = selectedModel ?: "",
                    subModel = selectedTrim,
                ),
            )
        }
        trackConfirmVehicleScreenView(
            query = searchQuery.value,
            selectedMake = selectedManufacturer ?: "",
            selectedModel = selectedModel ?: "",
            selectedTrim = selectedTrim,
        )
        // Marks the confirmation screen as reached, for the exit event.
        trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_CONFIRMATION)
    }

    /**
     * Builds a Locale with only a region and asks for its name in the device's default locale; for
     * example, "FR" gives "France" under an English locale. A null code leaves the region empty,
     * so the name is empty. An ill-formed code makes setRegion throw, which runCatching turns into
     * null. Both cases fall back to the current-location string.
     */
    private fun getSelectedCountryLabel(countryCode: String?): String {
        val countryLabel = runCatching {
            Locale.Builder().setRegion(countryCode).build()
                .getDisplayCountry()
        }.getOrNull()
        return if (countryLabel.isNullOrEmpty()) {
            stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.current_location)
        } else {
            countryLabel
        }
    }

    /**
     * Fetches the catalogue for a country, indexes it, reruns the current query and publishes the
     * outcome. Busy is set at the start and cleared only by the request that wins. A superseded
     * request returns before touching state and leaves isBusy to the newer one.
     */
    private fun loadVehicles(countryCode: String?) {
        // Claimed before launching, so calls made in quick succession get distinct ids in call
        // order.
        val requestId = ++nextLoadVehiclesRequestId
        viewModelScope.launch {
            updateMainState {
                it.copy(isBusy = true)
            }

            // Any failure other than cancellation yields null, which later clears the index and
            // shows the network-error snackbar. CancellationException is rethrown so that
            // cancelling viewModelScope still stops this coroutine.
            val vehicles = try {
                vehiclesRepository.getVehicles(countryCode)
            } catch (e: CancellationException) {
                throw e
            } catch (exception: Exception) {
                null
            }
            // Index building and matching run on computeDispatcher. Both are skipped when the
            // fetch failed.
            val nextSearchIndex = vehicles?.let { vehicles ->
                withContext(computeDispatcher) { VehicleSearchIndex(vehicles) }
            }
            // Results for the current query are recomputed against the new index.
            val query = searchQuery.value
            val nextResults = nextSearchIndex?.let { index ->
                withContext(computeDispatcher) { index.matches(query) }
            }
            // Ignore results of a request superseded by a newer country selection
            if (requestId != nextLoadVehiclesRequestId) return@launch

            // Only the newest request gets here. If country A starts request 1 and country B
            // starts request 2 before A returns, A finishes with 1 != 2 and is dropped. The
            // fetched country is recorded only when indexing produced an index.
            if (nextSearchIndex != null) {
                searchIndex = nextSearchIndex
                lastVehiclesFetchedCountryCode = countryCode
            } else {
                // A failed fetch discards the previous index as well, so searches return nothing
                // until a later load succeeds.
                searchIndex = null
            }

            // The snackbar is queued exactly when no index is left, which at this point means the
            // fetch failed.
            updateMainState(
                event = if (searchIndex == null) networkErrorSnackBarEvent() else null,
            ) {
                // On success, the new results replace the list, and any open trim picker or
                // pending selection is cleared. On failure, only the busy flag changes and the
                // previous results stay on screen.
                if (nextResults != null) {
                    it.copy(
                        isBusy = false,
                        vehicleSearchResults = nextResults,
                        hasSearchQuery = query.isNotBlank(),
                        subtypeSelection = null,
                        selectedVehicle = null,
                    )
                } else {
                    it.copy(isBusy = false)
                }
            }
        }
    }

    /**
     * Built anew on each call, so each failure queues its own event.
     */
    private fun networkErrorSnackBarEvent() = AddVehicleEvent.ShowSnackBarEvent(
        config = ShowSnackBarEventConfig(
            message = stringProvider.getString(R.string.general_error_network_request),
        ),
    )

    @OptIn(FlowPreview::class)
    private fun observeSearchQuery() {
        viewModelScope.launch {
            // Collects for the life of viewModelScope. An empty query passes straight through; any
            // other query waits for SEARCH_DEBOUNCE_MILLIS of quiet. Typing "t" then "te" within
            // 200 ms searches only "te", while clearing the field updates the list immediately.
            searchQuery
                .debounce { if (it.isEmpty()) 0L else SEARCH_DEBOUNCE_MILLIS }
                .collect { query ->
                    val results = withContext(computeDispatcher) {
                        // Uses whatever index is current when the debounced query arrives. If a
                        // load is still running, loadVehicles reruns the query once it finishes.
                        searchIndex?.matches(query) ?: emptyList()
                    }
                    // Any query change closes the trim picker and drops the confirmation
                    // selection, as a completed load does.
                    updateMainState {
                        it.copy(
                            vehicleSearchResults = results,
                            hasSearchQuery = query.isNotBlank(),
                            subtypeSelection = null,
                            selectedVehicle = null,
                        )
                    }
                }
        }
    }

    /**
     * Used both when a vehicle has a single distinct subtype and when the user picks from the
     * picker. The subtype id becomes the variation sent on submit.
     */
    private fun selectSubtype(subtype: Vehicle.Subtype) {
        selectedTrim = subtype.name
        selectedSubtypeId = subtype.id
        fireSelectionComplete()
    }

    override fun navigateUp() {
        viewState.addEvent(AddVehicleEvent.NavigateUpEvent())
    }

    override fun onAddLaterClicked() {
        viewState.addEvent(AddVehicleEvent.AddLaterEvent())
    }

    override fun onChangeCountryClicked() {
        viewState.addEvent(AddVehicleEvent.NavigateToCountryPickerEvent())
    }

    /**
     * Updates the label at once, then always reloads, even for the same country. The dialog
     * compares against the country of the last successful load. Having loaded "US", picking "CA"
     * shows the United States as previous and Canada as current, while picking "US" again shows no
     * dialog.
     */
    override fun onCountrySelected(countryCode: String?) {
        lastSelectedCountryCode = countryCode

        updateMainState {
            it.copy(countryLabel = getSelectedCountryLabel(countryCode))
        }

        if (lastVehiclesFetchedCountryCode != countryCode) {
            viewState.addEvent(
                AddVehicleEvent.ShowCountryChangedConfirmationDialogEvent(
                    previousCountry = getSelectedCountryLabel(lastVehiclesFetchedCountryCode),
                    currentCountry = getSelectedCountryLabel(countryCode),
                ),
            )
        }

        loadVehicles(countryCode)
    }

    /**
     * Only stores the text; filtering happens in observeSearchQuery after the debounce.
     */
    override fun onSearchQueryChanged(query: String) {
        searchQuery.value = query
    }

    override fun onSubtypeSelected(subtype: Vehicle.Subtype) = selectSubtype(subtype)

    /**
     * Closes the picker but leaves selectedVehicleId and the selected names as they were.
     */
    override fun onSubtypesBackPressed() {
        updateMainState { it.copy(subtypeSelection = null) }
    }

    /**
     * Reports the exit with the deepest screen reached and the size of the current result list.
     * Make, model and trim go out as null when nothing was picked.
     */
    override fun onUserExited() = trackUserExited(
        query = searchQuery.value,
        resultCount = viewState.value.mainState.vehicleSearchResults.size,
        selectedMake = selectedManufacturer,
        selectedModel = selectedModel,
        selectedTrim = selectedTrim,
    )

    /**
     * Opens the request form, logs the tap with the current query, and marks the form as reached
     * for the exit event.
     */
    override fun onVehicleNotFoundClicked() {
        viewState.addEvent(AddVehicleEvent.NavigateToRequestVehicleEvent())
        trackCantFindVehicle(query = searchQuery.value)
        trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_CANT_FIND_FORM)
    }

    override fun onVehicleSelected(vehicle: Vehicle) {
        selectedManufacturer = vehicle.make
        selectedModel = vehicle.model
        // The result count is read from the list the user picked from, before any state below
        // changes.
        trackSearchResultSelected(
            query = searchQuery.value,
            resultCount = viewState.value.mainState.vehicleSearchResults.size,
            selectedMake = selectedManufacturer ?: "",
            selectedModel = selectedModel ?: "",
        )
        selectedVehicleId = vehicle.id
        // Always reset selectedTrim on a new selection: if the new vehicle has subtypes,
        // selectSubtype() will overwrite it then fire; if it has none and the subtypes screen
        // is skipped, fireSelectionComplete() must not carry over a stale trim from a prior pick.
        selectedTrim = null
        selectedSubtypeId = null

        // Subtypes are de-duplicated by name and sorted, so the count below is of distinct names.
        // For example, names S, Base, S become Base, S: the size is 2, so the picker opens. A null
        // list counts as empty.
        val subtypes = vehicle.subtypes.orEmpty().distinctBy { it.name }.sortedBy { it.name }

        when (subtypes.size) {
            0 -> {
                // No subtypes: the vehicle's own variationId is what gets submitted, and the trim
                // stays null.
                selectedSubtypeId = vehicle.variationId
                fireSelectionComplete()
            }
            // Exactly one distinct name: it is picked automatically and the trim screen is
            // skipped.
            1 -> selectSubtype(subtypes.first())
            else -> {
                // Two or more names: the picker opens with the sorted list, and completion waits
                // for onSubtypeSelected.
                updateMainState {
                    it.copy(subtypeSelection = AddVehicleMainState.SubtypeSelection(
                        vehicle = vehicle,
                        subtypes = subtypes,
                    ))
                }
                trackTrimScreenView(
                    query = searchQuery.value,
                    selectedMake = selectedManufacturer ?: "",
                    selectedModel = selectedModel ?: "",
                )
                trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_TRIM)
            }
        }
    }

    /**
     * Does nothing while a load or an earlier submit is busy, or until both a vehicle and a
     * variation are chosen. A missing user shows the network-error snackbar without changing the
     * main state.
     */
    override fun submitVehicle() {
        if (viewState.value.mainState.isBusy) return

        val vehicleId = selectedVehicleId ?: return
        val variationId = selectedSubtypeId ?: return
        if (userController.getUser() == null) {
            updateMainState(event = networkErrorSnackBarEvent()) { it }
            return
        }

        // Set before launching, so a second tap that arrives before the coroutine runs is already
        // rejected by the busy check.
        updateMainState { it.copy(isBusy = true) }

        viewModelScope.launch {
            // The outcome is wrapped in a Result so success and failure are handled separately
            // below. Cancellation is rethrown, as in loadVehicles.
            val attemptResult = try {
                Result.success(
                    addUserVehicleUseCase.execute(UserVehicleUpdate(vehicleId, variationId)),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (exception: Exception) {
                Result.failure(exception)
            }

            if (attemptResult.isSuccess) {
                val userVehicle = attemptResult.getOrNull()
                // A call that succeeds but returns null is handled like a failure: snackbar, busy
                // cleared, no completion event.
                if (userVehicle == null) {
                    updateMainState(event = networkErrorSnackBarEvent()) {
                        it.copy(isBusy = false)
                    }
                    return@launch
                }

                // Completion analytics use the make, model and trim published on the confirmation
                // state, not the private fields. If no selection is in state, the analytics event
                // is skipped, but completion still goes ahead.
                val selectedVehicle = viewState.value.mainState.selectedVehicle
                if (selectedVehicle != null) {
                    // The trim for analytics is the one shown on the confirmation screen.
                    val selectedTrim = selectedVehicle.subModel
                    trackAddVehicleCompleted(
                        query = searchQuery.value,
                        selectedMake = selectedVehicle.make,
                        selectedModel = selectedVehicle.model,
                        selectedTrim = selectedTrim,
                    )
                }

                // The completion event and the busy reset are applied in one update.
                updateMainState(event = AddVehicleEvent.AddVehicleCompletedEvent()) {
                    it.copy(isBusy = false)
                }
            }

            // isSuccess and isFailure are mutually exclusive, so exactly one of the two branches
            // runs.
            if (attemptResult.isFailure) {
                updateMainState(event = networkErrorSnackBarEvent()) {
                    it.copy(isBusy = false)
                }
            }
        }
    }

    /**
     * Called from outside this class for the can't-find form. Like trackRequestVehicleScreenShown,
     * it attaches the current search query.
     */
    override fun trackRequestVehicleSubmitted() {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleCantFindSubmitted(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleCantFindSubmitted.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleCantFindSubmitted.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleCantFindSubmitted.VehicleFlowVariant.SEARCH_TREATMENT,
                screen = VehicleCantFindSubmitted.VehicleFlowOriginScreen.VEHICLE_SEARCH,
                searchQuery = searchQuery.value,
            )
        ))
    }

    override fun trackRequestVehicleScreenShown() {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleAddScreenViewed(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleAddScreenViewed.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_CANT_FIND_FORM,
                screen = VehicleAddScreenViewed.VehicleFlowOriginScreen.VEHICLE_SEARCH,
                searchQuery = searchQuery.value,
            )
        ))
    }

    /**
     * Saves the country picked on this screen as the shared default. It writes null if no country
     * was picked since this view model was created.
     */
    override fun updateGlobalDefaultCountry() {
        mobileMapFilterPreferences.edit { it.setCountryCode(lastSelectedCountryCode) }
    }

    private fun trackAddVehicleCompleted(
        query: String,
        selectedMake: String,
        selectedModel: String,
        selectedTrim: String?,
    ) {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleAddCompleted(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleAddCompleted.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleAddCompleted.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleAddCompleted.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = VehicleAddCompleted.VehicleFlowScreenName.VEHICLE_CONFIRMATION,
                searchQuery = query,
                manufacturerSelected = selectedMake,
                modelSelected = selectedModel,
                trimSelected = selectedTrim,
            )
        ))
    }

    private fun trackCantFindVehicle(query: String) {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleCantFindTapped(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleCantFindTapped.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleCantFindTapped.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleCantFindTapped.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = VehicleCantFindTapped.VehicleFlowScreenName.VEHICLE_SEARCH,
                searchQuery = query,
            )
        ))
    }

    /**
     * Logs the confirmation screen view. It gets the same make, model and trim values that
     * fireSelectionComplete publishes in state.
     */
    private fun trackConfirmVehicleScreenView(query: String, selectedMake: String, selectedModel: String, selectedTrim: String?) {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleAddScreenViewed(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleAddScreenViewed.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_CONFIRMATION,
                searchQuery = query,
                manufacturer = selectedMake,
                model = selectedModel,
                trimSelected = selectedTrim,
            )
        ))
    }

    /**
     * Folds each newly reached screen into deepestScreenName through deeperOf. The stored value,
     * which starts at the search screen, is what trackUserExited sends as screenName.
     */
    private fun trackDeepestScreen(screenName: VehicleAddExited.VehicleFlowScreenName) {
        deepestScreenName = deeperOf(deepestScreenName, screenName)
    }

    private fun trackSearchResultSelected(query: String, resultCount: Int, selectedMake: String, selectedModel: String) {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleSearchResultSelected(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleSearchResultSelected.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleSearchResultSelected.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleSearchResultSelected.VehicleFlowVariant.SEARCH_TREATMENT,
                screen_name = VehicleSearchResultSelected.VehicleFlowScreenName.VEHICLE_SEARCH,
                search_query = query,
                result_count = resultCount,
                manufacturer = selectedMake,
                model = selectedModel,
            )
        ))
    }

    /**
     * Carries no query or selection, since it is sent from init before the user has typed
     * anything.
     */
    private fun trackSearchScreenView() {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleAddScreenViewed(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleAddScreenViewed.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_SEARCH,
            )
        ))
    }

    /**
     * Sent only when the picker opens for two or more distinct subtypes.
     */
    private fun trackTrimScreenView(query: String, selectedMake: String, selectedModel: String) {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleAddScreenViewed(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleAddScreenViewed.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_TRIM,
                searchQuery = query,
                manufacturer = selectedMake,
                model = selectedModel,
            )
        ))
    }

    /**
     * selectionMade is true as soon as any search result was picked, even if the user left before
     * confirming.
     */
    private fun trackUserExited(query: String, resultCount: Int, selectedMake: String?, selectedModel: String?, selectedTrim: String?) {
        Monitoring.track(AmplitudeMonitoringProvider.AmplitudeOnlyEvent(
            VehicleAddExited(
                vehicleFlowEntryPoint = entryPoint(
                    VehicleAddExited.VehicleFlowEntryPoint.EXISTING_VEHICLE,
                    VehicleAddExited.VehicleFlowEntryPoint.NO_VEHICLE,
                ),
                vehicleFlowVariant = VehicleAddExited.VehicleFlowVariant.SEARCH_TREATMENT,
                screenName = deepestScreenName,
                searchQuery = query,
                searchResultCount = resultCount,
                manufacturer = selectedMake,
                model = selectedModel,
                trimSelected = selectedTrim,
                selectionMade = selectedVehicleId != null,
            )
        ))
    }

    /**
     * Applies block to the current main state and, when one is given, queues event. Both happen
     * inside a single update of viewState, so concurrent callers do not overwrite each other.
     * update may rerun block on contention, so block should only compute the new state. Passing {
     * it } with an event, as submitVehicle does, queues the event alone.
     */
    private fun updateMainState(event: AddVehicleEvent? = null, block: (AddVehicleMainState) -> AddVehicleMainState) {
        viewState.update { state ->
            var nextState = state
            if (nextState.mainState is AddVehicleMainState) {
                nextState = nextState.update(block(nextState.mainState))
                if (event != null) {
                    nextState = nextState.addEvent(viewState, event)
                }
            }
            nextState
        }
    }

    companion object {
        // Debounce applied to non-empty search queries.
        private const val SEARCH_DEBOUNCE_MILLIS = 200L
    }
}
