package com.quaderix.plugshare.vehiclemanagement.addvehicle.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.common.util.PreferencesHelper
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.UserVehicle
import com.brarator.plugshare.data.model.UserVehicleUpdate
import com.brarator.plugshare.data.model.Vehicle

/**
 * Drives a make, then model, then trim picker. Each selection narrows the choices published to
 * observers through the LiveData fields.
 */
class VehiclePickerViewModel(
    private val countryCode: String?,
    private val repository: PlugShareDataSource,
    private val userController: CognitoUserController
) : ViewModel() {

    /* Private LiveData and accessors */

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    private val _dataLoadingError = MutableLiveData<Boolean>()
    val dataLoadingError: LiveData<Boolean>
        get() = _dataLoadingError

    private val _vehicleMakes = MutableLiveData<List<String>>()
    val vehicleMakes: LiveData<List<String>>
        get() = _vehicleMakes

    private val _vehicleModels = MutableLiveData<List<String>>()
    val vehicleModels: LiveData<List<String>>
        get() = _vehicleModels

    private val _vehicleTrims = MutableLiveData<List<String>>()
    val vehicleTrims: LiveData<List<String>>
        get() = _vehicleTrims

    private val _vehicleSelectionComplete = MutableLiveData<Boolean>()
    val vehicleSelectionComplete: LiveData<Boolean>
        get() = _vehicleSelectionComplete

    private val _vehicleAdded = MutableLiveData<Boolean>()
    val vehicleAdded: LiveData<Boolean>
        get() = _vehicleAdded

    /** All vehicles loaded from the server */
    private var vehicleChoices: List<Vehicle>? = null

    /** Mapping of the vehicles by their make */
    private val vehiclesByGroup: HashMap<String, List<Vehicle>> = hashMapOf()

    /** The currently selected vehicle make */
    private var _selectedMake: String? = null
    val selectedMake: String?
        get() = _selectedMake

    /** The currently selected vehicle model */
    private var _selectedModel: String? = null
    val selectedModel: String?
        get() = _selectedModel

    /** The currently selected vehicle trim */
    private var _selectedTrim: String? = null
    val selectedTrim: String?
        get() = _selectedTrim

    /** The id of the currently selected vehicle *model* */
    private var selectedVehicleId: Int? = null

    /** The id of the currently selected vehicle *subtype* (trim) */
    private var selectedTrimId: Int? = null

    /**
     * Reset the internal state of the view model.
     */
    fun resetSelection() {
        // Field selections are cleared at once, but the LiveData updates are posted and reach
        // observers later. The makes and the cached vehicles are kept, so no reload is needed.
        _vehicleModels.postValue(emptyList())
        _vehicleTrims.postValue(emptyList())
        _vehicleSelectionComplete.postValue(false)
        _vehicleAdded.postValue(false)
        _selectedMake = null
        _selectedModel = null
        _selectedTrim = null
        selectedVehicleId = null
        selectedTrimId = null
    }

    /**
     * Load the available vehicles from the server, caching the result for future use.
     */
    fun loadVehicles() {
        // only make the call if we have never retrieved the list of vehicles
        if (vehicleChoices == null) {
            _dataLoading.postValue(true)
            // A failed request leaves vehicleChoices null, so a later call to loadVehicles
            // retries. After a success the cached list is reused and no further request is made.
            repository.getVehicles(countryCode, object : ServiceCallback<List<Vehicle>> {
                override fun onSuccess(response: List<Vehicle>) {
                    vehicleChoices = response

                    // group the vehicles by make
                    vehiclesByGroup.clear()
                    response.forEach { vehicle ->
                        val vehiclesInGroup = vehiclesByGroup[vehicle.group]
                        if (vehiclesInGroup == null) {
                            vehiclesByGroup[vehicle.group] = listOf(vehicle)
                        } else {
                            // Each vehicle appends to a new list, so vehicles within a make keep
                            // the server's order.
                            vehiclesByGroup[vehicle.group] = vehiclesInGroup + vehicle
                        }
                    }

                    // extract and post the list of vehicle makes
                    val makes = vehiclesByGroup.keys.sorted()
                    // Makes are sorted alphabetically, while models keep the server's order within
                    // their make.
                    _vehicleMakes.postValue(makes)
                    _dataLoading.postValue(false)
                    _dataLoadingError.postValue(false)
                }

                override fun onFailure(errorMessage: String?) {
                    _dataLoading.postValue(false)
                    _dataLoadingError.postValue(true)
                }
            })
        }
    }

    /**
     * Populate the list of vehicle models associated with the given vehicle [make].
     */
    fun selectMake(make: String?) {
        _selectedMake = make
        if (selectedMake != null) {
            // If the make is not in the loaded groups, for example before loading finishes, no
            // model list is posted and observers keep the previous one.
            val vehiclesWithMake = vehiclesByGroup[selectedMake]
            val models: List<String>? = vehiclesWithMake?.map { it.model }
            if (models != null) {
                _vehicleModels.postValue(models)
            }
        } else {
            // setValue updates observers synchronously and must run on the main thread, unlike
            // postValue.
            _vehicleModels.value = emptyList()
            _vehicleSelectionComplete.value = false
        }
    }

    /**
     * Populate the list of vehicle trims associated with the given vehicle [model].
     */
    fun selectModel(model: String?) {
        _selectedModel = model
        if (selectedModel != null) {
            // A null make finds no group, so nothing changes. If several vehicles share a model
            // name, the first one wins.
            val selectedVehicle = vehiclesByGroup[selectedMake]
                ?.firstOrNull { it.model == selectedModel }
            selectedVehicle?.let { vehicle ->
                // pull out the vehicle id
                selectedVehicleId = vehicle.id

                // extract the subtypes
                val subtypes = vehicle.subtypes
                // A model without subtypes completes the selection without a trim step.
                if (subtypes.isNullOrEmpty()) {
                    // if we have no trims, then selection is complete
                    _vehicleSelectionComplete.postValue(true)
                } else {
                    // if we have trims, nominate the trim selection step next
                    val trims = subtypes.map { subtype -> subtype.name }
                    _vehicleTrims.postValue(trims)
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
     * Record the given vehicle [trim] of the selected model and mark the selection complete.
     */
    fun selectTrim(trim: String?) {
        _selectedTrim = trim
        if (selectedTrim != null) {
            // The trim id is null when no subtype name matches. Completion is posted either way.
            selectedTrimId = vehiclesByGroup[selectedMake]
                ?.firstOrNull { it.model == selectedModel }
                ?.let { vehicle ->
                    vehicle.subtypes?.firstOrNull { it.name == selectedTrim }?.id
                }
            _vehicleSelectionComplete.postValue(true)
        } else {
            selectedTrimId = null
            _vehicleSelectionComplete.value = false
        }
    }

    fun addSelectedVehicleToUser() {
        _dataLoading.postValue(true)
        // Either id may be null, for example when the model has no subtypes.
        val update = UserVehicleUpdate(selectedVehicleId, selectedTrimId)
        // Without a signed-in user, no request is sent.
        userController.user?.let { currentUser ->
            repository.addUserVehicle(currentUser.id, update, object : ServiceCallback<UserVehicle> {
                override fun onSuccess(response: UserVehicle?) {
                    // add the new vehicle to the current user
                    currentUser.vehicles.add(response)
                    _vehicleAdded.postValue(true)
                    _dataLoading.postValue(false)
                }

                override fun onFailure(errorMessage: String?) {
                    _dataLoading.postValue(false)
                    _dataLoadingError.postValue(true)
                }
            })
        }
    }

    /**
     * Factory object for creating instances of [VehiclePickerViewModel] with custom parameters.
     */
    companion object {
        /**
         * The application must be available under APPLICATION_KEY. Otherwise checkNotNull throws.
         * If it is not a BaseApplication, the cast throws instead.
         */
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                // pull the repository and user controller objects from the application
                val app = (checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as BaseApplication)
                val prefs = app.preferences
                // The country code is read once, when the view model is created, so a later change
                // only applies to new instances.
                val countryCode = PreferencesHelper.getConfigCountryCode(prefs)
                val repo = app.plugShareRepository
                val userController = app.cognitoUserController

                return VehiclePickerViewModel(countryCode, repo, userController) as T
            }
        }
    }
}
