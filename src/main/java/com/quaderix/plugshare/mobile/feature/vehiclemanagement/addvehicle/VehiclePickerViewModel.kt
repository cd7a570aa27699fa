/*
 * Drives a make → model → trim vehicle picker and adds the chosen vehicle to the signed-in user.
 * loadVehicles fetches the vehicles for the stored country once and groups them by their group
 * field. Each group key is a make shown in vehicleMakes. selectMake, selectModel and selectTrim
 * then narrow those groups and post sorted name lists through LiveData, recording the vehicle id
 * and trim id. addSelectedVehicleToUser uses both ids, so it only succeeds after that chain has
 * run in order. Alongside the selection state, separate analytics fields and a deepest-screen
 * marker feed the Amplitude events sent by the track methods.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddExited
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleAddScreenViewed
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.VehicleCantFindSubmitted
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider.AmplitudeOnlyEvent
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleNotFoundButtonClickedEvent
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.deeperOf
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase.AddUserVehicleUseCase
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * All four collaborators come in through the constructor. The user controller is read only once,
 * while the properties below are initialised.
 */
class VehiclePickerViewModel(
    private val mapFilterPreferences: MobileMapFilterPreferences,
    private val vehiclesRepository: VehiclesRepository,
    private val addUserVehicleUseCase: AddUserVehicleUseCase,
    private val userController: CognitoUserController
) : ViewModel() {

    //region Privates

    private val _dataLoading = MutableLiveData<Boolean>()
    /**
     * Set to true when a load fails, when adding fails, or when an add is attempted without both
     * ids. Only a successful loadVehicles sets it back to false.
     */
    private val _dataLoadingError = MutableLiveData<Boolean>()
    private val _vehicleMakes = MutableLiveData<List<String>>()
    private val _vehicleModels = MutableLiveData<List<String>>()
    private val _vehicleTrims = MutableLiveData<List<String>>()
    /**
     * The select methods and resetSelection write this with setValue rather than postValue, so
     * they must be called on the main thread.
     */
    private val _vehicleSelectionComplete = MutableLiveData<Boolean>()
    private val _vehicleAdded = MutableLiveData<Boolean>()

    /**
     * Stays null until the first successful fetch. Once set, loadVehicles returns early, so the
     * list is fetched at most once per ViewModel. A failed fetch leaves it null, so a later call
     * tries again.
     */
    private var vehicleChoices: List<Vehicle>? = null
    /**
     * Maps each group value to its vehicles, kept in repository order. Vehicles with a null group
     * are collected under an empty-string key, which then shows up among the makes.
     */
    private val vehiclesByGroup = HashMap<String, List<Vehicle>>()

    /**
     * The user's current choice at each step. Passing null to the matching select method clears
     * it, and so does resetSelection.
     */
    private var _selectedMake: String? = null
    private var _selectedModel: String? = null
    private var _selectedTrim: String? = null

    // We track the last seen make, model, and trim so we can include that info regardless of how far the user
    // gets in the flow, unless the user backtracks. If they backtrack, we reset the deepest values to whatever
    // we currently have (either null, or whatever they're backtracking to).
    private var analyticsMake: String? = null
    /**
     * resetSelection does not touch these analytics fields. Only choosing a different value at an
     * earlier step clears the later ones.
     */
    private var analyticsModel: String? = null
    private var analyticsTrim: String? = null

    /**
     * Changed only through trackDeepestScreen, which merges each new screen into it with deeperOf.
     * resetSelection leaves it as it is.
     */
    private var deepestScreenName: VehicleAddExited.VehicleFlowScreenName? = null

    /**
     * selectModel sets the vehicle id from the matched vehicle. The trim id comes from the matched
     * subtype in selectTrim, or from the vehicle's variationId when the model has no subtypes.
     */
    private var selectedVehicleId: Int? = null
    private var selectedTrimId: Int? = null

    // Screen the user was on when they clicked that their vehicle could not be found.
    private var vehicleNotFoundClickedOrigin: MakeModelTrimFragment.Mode? = null

    /**
     * A val evaluated once at construction, so vehicles the user adds later do not change it. It
     * picks the EXISTING_VEHICLE or NO_VEHICLE entry point and is the first value sent with
     * VehicleAddedEvent.
     */
    private val userHasVehicles = userController.getUser()?.vehicles?.isNotEmpty() ?: false

    /**
     * Whether data is loading. Updates on the UI thread.
     */
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    /**
     * Whether data loading completed exceptionally. Updates on the UI thread.
     */
    val dataLoadingError: LiveData<Boolean>
        get() = _dataLoadingError

    /**
     * List of vehicle makes for the current region. Updates on the UI thread.
     */
    val vehicleMakes: LiveData<List<String>>
        get() = _vehicleMakes

    /**
     * List of models for the current make. Updates on the UI thread.
     */
    val vehicleModels: LiveData<List<String>>
        get() = _vehicleModels

    /**
     * List of trims for the current model. Updates on the UI thread.
     */
    val vehicleTrims: LiveData<List<String>>
        get() = _vehicleTrims

    /**
     * Whether the vehicle selection needs only confirmation from the user, either because they
     * selected a trim or because the selected model has no trims. Updates on the UI thread.
     */
    val vehicleSelectionComplete: LiveData<Boolean>
        get() = _vehicleSelectionComplete

    /**
     * Whether the user has successfully added a vehicle.
     */
    val vehicleAdded: LiveData<Boolean>
        get() = _vehicleAdded

    /**
     * Read-only views of the selection, read by the analytics methods when they build events.
     */
    val selectedMake: String?
        get() = _selectedMake

    val selectedModel: String?
        get() = _selectedModel

    val selectedTrim: String?
        get() = _selectedTrim

    //endregion


    //region Public

    /**
     * Adds the selected vehicle to the user.
     * Updates vehicleAdded LiveData on the UI thread when complete.
     */
    fun addSelectedVehicleToUser() {
        // Copy the ids into locals so the null check smart-casts them. The request is then fixed
        // before the coroutine starts, even if the selection changes afterwards.
        val vehicleToAddId = selectedVehicleId
        val vehicleToAddTrimId = selectedTrimId

        // Both ids are required. For example, if a model with trims was picked but no trim was
        // chosen, selectedTrimId is still null, so the error flag is raised without any network
        // call.
        if (vehicleToAddId == null || vehicleToAddTrimId == null) {
            _dataLoadingError.postValue(true)
            return
        }

        _dataLoading.postValue(true)

        val userVehicle = UserVehicleUpdate(vehicleToAddId, vehicleToAddTrimId)

        // The call runs in viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val result = try {
                addUserVehicleUseCase.execute(userVehicle)
            } catch (ce: CancellationException) {
                // On the JVM, coroutine cancellation throws this exception type. Rethrowing it
                // lets cancellation propagate instead of being reported as a loading error.
                throw ce
            } catch (ex: Exception) {
                _dataLoading.postValue(false)
                _dataLoadingError.postValue(true)
                return@launch
            }

            _dataLoading.postValue(false)
            // A null result ends loading without setting vehicleAdded or the error flag.
            result ?: return@launch

            _vehicleAdded.postValue(true)
        }
    }

    /**
     * Gets the list of vehicle makes available for the current region.
     * Updates vehicleMakes LiveData on the UI thread when complete.
     */
    fun loadVehicles() {
        // The manufacturer screen is recorded even when the cached list makes the rest of this
        // method a no-op.
        trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_MANUFACTURER)

        // When the list is already cached, nothing is re-posted. Observers see the makes value
        // that vehicleMakes already holds.
        if (vehicleChoices != null)
            return

        _dataLoading.postValue(true)
        // The country code is read on the calling thread, before the coroutine starts.
        val countryCode = mapFilterPreferences.getCountryCode()

        viewModelScope.launch {
            val result = try {
                vehiclesRepository.getVehicles(countryCode)
            } catch (ce: CancellationException) {
                throw ce
            } catch (ex: Exception) {
                _dataLoading.postValue(false)
                _dataLoadingError.postValue(true)
                return@launch
            }

            vehicleChoices = result
            vehiclesByGroup.clear()

            // Builds each group's list by appending, which keeps repository order. That order
            // matters: selectModel takes the first vehicle in the group whose model matches. If a
            // group holds two vehicles with the same model, the earlier one supplies the ids.
            for (vehicle in result) {
                val group = vehicle.group ?: ""
                val groupCollection = vehiclesByGroup[group]

                if (groupCollection == null)
                    vehiclesByGroup[group] = listOf(vehicle)
                else
                    vehiclesByGroup[group] = groupCollection + vehicle
            }

            // Makes are sorted by natural String order, which is case-sensitive, so "Zeta" sorts
            // before "audi".
            _vehicleMakes.postValue(vehiclesByGroup.keys.sorted())
            _dataLoading.postValue(false)
            _dataLoadingError.postValue(false)
        }
    }

    /**
     * Resets the ViewModel so a user can enter another vehicle. Does not clear list of makes
     * for the country code.
     */
    fun resetSelection() {
        // Lists use postValue, which is applied later on the main thread, while the completion
        // flag below is set immediately. Makes, cached vehicles, analytics fields and the deepest
        // screen are left untouched.
        _vehicleModels.postValue(emptyList())
        _vehicleTrims.postValue(emptyList())

        _vehicleSelectionComplete.value = false
        _vehicleAdded.postValue(false)

        _selectedMake = null
        _selectedModel = null
        _selectedTrim = null

        selectedVehicleId = null
        selectedTrimId = null

        vehicleNotFoundClickedOrigin = null
    }

    /**
     * Sets the user's selected make. Pass null to clear selection.
     * Updates vehicleModels LiveData on the UI thread when complete.
     */
    fun selectMake(make: String?) {
        // Only the make changes here. The selected model, trim and both ids stay until
        // selectModel, selectTrim or resetSelection replace them.
        _selectedMake = make

        if (make != null) {
            // Clear models and trims from analytics if chose a new make
            if (make != analyticsMake) {
                analyticsModel = null
                analyticsTrim = null
            }
            analyticsMake = make
        }

        if (selectedMake != null) {
            val vehiclesWithMake = vehiclesByGroup[selectedMake]
            // If the make has no group, for instance because loading has not finished, no models
            // are posted, but the model screen is still recorded as reached.
            if (vehiclesWithMake != null) {
                val models = mutableListOf<String>()
                vehiclesWithMake.forEach { vehicle ->
                    vehicle.model?.also { model -> models.add(model) }
                }

                // Several vehicles in one group can share a model name, so duplicates are removed
                // before sorting.
                _vehicleModels.postValue(models.distinct().sorted())
            }

            trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_MODEL)
        } else {
            // Clearing the make empties the models synchronously and withdraws any completed
            // selection.
            _vehicleModels.value = emptyList()
            _vehicleSelectionComplete.value = false
        }
    }

    /**
     * Sets the user's selected model. Pass null to clear the selection.
     * Updates vehicleTrims or vehicleSelectionComplete LiveData on the UI thread when complete.
     */
    fun selectModel(model: String?) {
        _selectedModel = model

        if (model != null) {
            // Clear trims from analytics if chose a new model
            if (model != analyticsModel)
                analyticsTrim = null
            analyticsModel = model
        }

        if (selectedModel != null) {
            // Only the first vehicle in the make's group with this model name is used for the ids
            // and trims.
            val vehicle =
                vehiclesByGroup[selectedMake]?.firstOrNull { vehicle -> vehicle.model == selectedModel }

            // When no vehicle matches, nothing else changes, so any previously set ids remain.
            if (vehicle != null) {
                selectedVehicleId = vehicle.id
                val subTypeCollection = vehicle.subtypes

                // If there are no trims, skip them.
                if (subTypeCollection != null && subTypeCollection.isNotEmpty()) {
                    // Collect the distinct trim names.
                    val trims = mutableListOf<String>()
                    subTypeCollection.forEach { subType ->
                        subType.name?.also { name -> trims.add(name) }
                    }

                    _vehicleTrims.postValue(trims.distinct().sorted())

                    trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_TRIM)
                } else {
                    // With no subtypes, the vehicle's variationId is used as the trim id and the
                    // selection is complete straight away, skipping the trim screen.
                    selectedTrimId = vehicle.variationId
                    _vehicleSelectionComplete.value = true

                    trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_CONFIRMATION)
                }
            }
        } else {
            selectedVehicleId = null
            selectedTrimId = null

            _vehicleTrims.value = emptyList()
            _vehicleSelectionComplete.value = false
        }
    }

    /**
     * Sets the user's selected trim. Pass null to clear the selection.
     * Updates vehicleSelectionComplete LiveData on the UI thread when complete.
     */
    fun selectTrim(trim: String?) {
        _selectedTrim = trim
        if (trim != null) {
            analyticsTrim = trim
        }

        if (selectedTrim != null) {
            // Finds the vehicle again the same way selectModel does, so this relies on
            // selectedMake and selectedModel still being set.
            val vehicle =
                vehiclesByGroup[selectedMake]?.firstOrNull { vehicle -> vehicle.model == selectedModel }

            // If no subtype has this name, the trim id becomes null. The selection is still marked
            // complete, but addSelectedVehicleToUser will then flag an error.
            selectedTrimId =
                vehicle?.subtypes?.firstOrNull { subtype -> subtype.name == selectedTrim }?.id

            _vehicleSelectionComplete.value = true

            trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_CONFIRMATION)
        } else {
            selectedTrimId = null

            _vehicleSelectionComplete.value = false
        }
    }

    //region Analytics / amplitude

    fun trackAddVehicleClicked() {
        // Reports the current selection, not the analytics fields, together with whether the user
        // already had vehicles.
        Monitoring.track(
            VehicleAddedEvent(
                userHasVehicles,
                selectedMake,
                selectedModel,
                selectedTrim
            )
        )
    }

    fun trackConfirmVehicleScreenShown() {
        // EXISTING_VEHICLE is chosen when the user had vehicles when this ViewModel was created;
        // otherwise NO_VEHICLE is used.
        val entryPoint = entryPoint(
            VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
            VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE
        )
        val variant = VehicleAddScreenViewed.VehicleFlowVariant.CONTROL
        val screenName = VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_CONFIRMATION
        val vehicleMake = selectedMake
        val vehicleModel = selectedModel
        val vehicleTrim = selectedTrim

        // The arguments are positional, so their order must match the VehicleAddScreenViewed
        // constructor. The two nulls fill slots this screen leaves empty.
        val amplitudeEvent = VehicleAddScreenViewed(
            entryPoint,
            variant,
            vehicleMake,
            vehicleModel,
            null,
            screenName,
            null,
            vehicleTrim
        )

        Monitoring.track(AmplitudeOnlyEvent(amplitudeEvent))
    }

    fun trackRequestVehicleScreenShown() {
        // The can't-find form counts as a screen reached for the exit event.
        trackDeepestScreen(VehicleAddExited.VehicleFlowScreenName.VEHICLE_CANT_FIND_FORM)

        val entryPoint = entryPoint(
            VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
            VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE
        )
        val variant = VehicleAddScreenViewed.VehicleFlowVariant.CONTROL
        val screenName = VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_CANT_FIND_FORM
        val vehicleMake = selectedMake
        val vehicleModel = selectedModel
        // This is null unless trackVehicleNotFoundClicked was called since the last
        // resetSelection.
        val originScreen = forModeOrNull(
            vehicleNotFoundClickedOrigin,
            VehicleAddScreenViewed.VehicleFlowOriginScreen.VEHICLE_MANUFACTURER,
            VehicleAddScreenViewed.VehicleFlowOriginScreen.VEHICLE_MODEL,
            VehicleAddScreenViewed.VehicleFlowOriginScreen.VEHICLE_TRIM
        )

        val amplitudeEvent = VehicleAddScreenViewed(
            entryPoint,
            variant,
            vehicleMake,
            vehicleModel,
            originScreen,
            screenName,
            null,
            null
        )

        Monitoring.track(AmplitudeOnlyEvent(amplitudeEvent))
    }

    /**
     * Unlike showing the form, submitting it does not move the deepest screen.
     */
    fun trackRequestVehicleSubmitted() {
        val entryPoint = entryPoint(
            VehicleCantFindSubmitted.VehicleFlowEntryPoint.EXISTING_VEHICLE,
            VehicleCantFindSubmitted.VehicleFlowEntryPoint.NO_VEHICLE
        )
        val variant = VehicleCantFindSubmitted.VehicleFlowVariant.CONTROL
        val originScreen = forModeOrNull(
            vehicleNotFoundClickedOrigin,
            VehicleCantFindSubmitted.VehicleFlowOriginScreen.VEHICLE_MANUFACTURER,
            VehicleCantFindSubmitted.VehicleFlowOriginScreen.VEHICLE_MODEL,
            VehicleCantFindSubmitted.VehicleFlowOriginScreen.VEHICLE_TRIM
        )
        val vehicleMake = selectedMake
        val vehicleModel = selectedModel

        val amplitudeEvent = VehicleCantFindSubmitted(
            entryPoint,
            variant,
            vehicleMake,
            vehicleModel,
            originScreen,
            null
        )

        Monitoring.track(AmplitudeOnlyEvent(amplitudeEvent))
    }

    /**
     * Uses the analytics fields rather than the current selection. For example, if the user picks
     * make A and model B, backs out with selectModel(null) and then exits, the event still reports
     * A and B, and hasSelectedVehicle is true.
     */
    fun trackUserExited() {
        val entryPoint = entryPoint(
            VehicleAddExited.VehicleFlowEntryPoint.EXISTING_VEHICLE,
            VehicleAddExited.VehicleFlowEntryPoint.NO_VEHICLE
        )
        val variant = VehicleAddExited.VehicleFlowVariant.CONTROL
        val screenName = deepestScreenName
        val hasSelectedVehicle = analyticsMake != null
        val vehicleMake = analyticsMake
        val vehicleModel = analyticsModel
        val vehicleTrim = analyticsTrim

        val amplitudeEvent = VehicleAddExited(
            entryPoint,
            hasSelectedVehicle,
            variant,
            vehicleMake,
            vehicleModel,
            screenName,
            null,
            null,
            vehicleTrim
        )

        Monitoring.track(AmplitudeOnlyEvent(amplitudeEvent))
    }

    /**
     * Records a screen view only; it does not update the deepest screen.
     */
    fun trackVehicleAddScreenViewed(selectionMode: MakeModelTrimFragment.Mode) {
        val entryPoint = entryPoint(
            VehicleAddScreenViewed.VehicleFlowEntryPoint.EXISTING_VEHICLE,
            VehicleAddScreenViewed.VehicleFlowEntryPoint.NO_VEHICLE
        )
        val variant = VehicleAddScreenViewed.VehicleFlowVariant.CONTROL
        val screenName = forMode(
            selectionMode,
            VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_MANUFACTURER,
            VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_MODEL,
            VehicleAddScreenViewed.VehicleFlowScreenName.VEHICLE_TRIM
        )
        val vehicleMake = selectedMake
        val vehicleModel = selectedModel
        val vehicleTrim = selectedTrim

        val amplitudeEvent = VehicleAddScreenViewed(
            entryPoint,
            variant,
            vehicleMake,
            vehicleModel,
            null,
            screenName,
            null,
            vehicleTrim
        )

        Monitoring.track(AmplitudeOnlyEvent(amplitudeEvent))
    }

    /**
     * The origin is kept until resetSelection clears it, so later form events can report it.
     */
    fun trackVehicleNotFoundClicked(selectionMode: MakeModelTrimFragment.Mode) {
        vehicleNotFoundClickedOrigin = selectionMode

        Monitoring.track(VehicleNotFoundButtonClickedEvent())
    }

    /**
     * Generic so that each event type can pass its own entry-point enum values.
     */
    private fun <T> entryPoint(existing: T, fresh: T): T {
        return if (userHasVehicles) existing else fresh
    }

    /**
     * The when is exhaustive without an else, so adding a Mode value requires a new branch here.
     */
    private fun <T> forMode(mode: MakeModelTrimFragment.Mode, make: T, model: T, trim: T): T {
        return when (mode) {
            MakeModelTrimFragment.Mode.MAKE -> make
            MakeModelTrimFragment.Mode.MODEL -> model
            MakeModelTrimFragment.Mode.TRIM -> trim
        }
    }

    /**
     * A null mode means no not-found click has been recorded, so the origin is sent as null.
     */
    private fun <T> forModeOrNull(mode: MakeModelTrimFragment.Mode?, make: T, model: T, trim: T): T? {
        if (mode == null)
            return null

        return forMode(mode, make, model, trim)
    }

    /**
     * The merge is left to deeperOf, and the result is what trackUserExited reports.
     */
    private fun trackDeepestScreen(screenName: VehicleAddExited.VehicleFlowScreenName) {
        deepestScreenName = deeperOf(deepestScreenName, screenName)
    }

    //endregion

    //endregion
}
