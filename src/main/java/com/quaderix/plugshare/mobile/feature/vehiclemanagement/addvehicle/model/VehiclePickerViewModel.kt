/*
 * Drives a three-step make, model and trim picker that adds a vehicle to the signed-in user.
 * loadVehicles fetches the vehicle list for the country code held in the map filter preferences,
 * groups it by each vehicle's group and publishes the sorted group names as makes. selectMake,
 * selectModel and selectTrim are meant to be called in that order: each looks up the cached
 * groups, clears the choices after it, publishes the next list and raises the completion flag once
 * a vehicle id and a trim id are known. addSelectedVehicleToUser then sends those ids to the
 * repository. Observers receive results only through LiveData.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences

class VehiclePickerViewModel(
    private val mapFilterPreferences: MobileMapFilterPreferences,
    private val repository: PlugShareDataSource,
    private val userController: CognitoUserController
) : ViewModel() {

    /**
     * Set true before each repository call and false in both the success and failure callbacks, so
     * a bound progress indicator stops either way.
     */
    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    /**
     * Only a successful loadVehicles posts false here; a successful addSelectedVehicleToUser
     * leaves an earlier error flag as it was.
     */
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

    private var selectedMake: String? = null
    private var selectedModel: String? = null
    private var selectedTrim: String? = null
    /**
     * These two ids are what gets sent to the repository; the name fields are used for display and
     * for looking vehicles up.
     */
    private var selectedVehicleId: Int? = null
    private var selectedTrimId: Int? = null

    /**
     * Stays null until a load succeeds, and loadVehicles uses that to skip any later fetch.
     */
    private var vehicleChoices: List<Vehicle>? = null
    private val vehiclesByGroup = HashMap<String, List<Vehicle>>()

    fun addSelectedVehicleToUser() {

        // Either id can still be null here if this is called before the selection is complete.
        val update = UserVehicleUpdate(selectedVehicleId, selectedTrimId)

        // With no user from getUser, nothing is posted, so neither the loading flag nor
        // vehicleAdded changes.
        userController.getUser()?.let { user ->
            _dataLoading.postValue(true)
            repository.addUserVehicle(user.id, update, object : ServiceCallback<UserVehicle> {
                override fun onSuccess(userVehicle: UserVehicle?) {
                    // Appends to the vehicles list of the user object returned by getUser, so code
                    // reading that object sees the new vehicle.
                    user.vehicles.add(userVehicle)

                    _vehicleAdded.postValue(true)
                    _dataLoading.postValue(false)
                }

                override fun onFailure(message: String?) {
                    _dataLoading.postValue(false)
                    _dataLoadingError.postValue(true)
                }
            })
        }
    }

    fun loadVehicles() {
        // After a failure vehicleChoices stays null, so calling again retries; after a success,
        // later calls do nothing and observers keep the makes already posted.
        if (vehicleChoices == null) {
            _dataLoading.postValue(true)

            repository.getVehicles(
                mapFilterPreferences.countryCode,
                object : ServiceCallback<List<Vehicle>> {
                    override fun onSuccess(vehicles: List<Vehicle>) {
                        vehicleChoices = vehicles
                        vehiclesByGroup.clear()

                        // Group the vehicles by make
                        for (vehicle in vehicles) {
                            val models = vehiclesByGroup[vehicle.group]
                            if (models == null) {
                                vehiclesByGroup[vehicle.group] = listOf(vehicle)
                            } else {
                                // Each step builds a new list and keeps the fetch order, e.g.
                                // three vehicles of group A give [v1], then [v1, v2], then [v1,
                                // v2, v3].
                                vehiclesByGroup[vehicle.group] = models + vehicle
                            }
                        }

                        // Sorted by natural String order, which is case-sensitive: "BMW" sorts
                        // before "audi".
                        _vehicleMakes.postValue(vehiclesByGroup.keys.sorted())
                        _dataLoading.postValue(false)
                        _dataLoadingError.postValue(false)
                    }

                    override fun onFailure(message: String?) {
                        _dataLoading.postValue(false)
                        _dataLoadingError.postValue(true)
                    }
                })
        }
    }

    fun getSelectedMake() = selectedMake

    fun getSelectedModel() = selectedModel

    fun getSelectedTrim() = selectedTrim

    /**
     * vehicleMakes and the cached groups are left in place, so the makes list stays usable without
     * another load.
     */
    fun resetSelection() {
        _vehicleModels.postValue(listOf())
        _vehicleTrims.postValue(listOf())
        _vehicleSelectionComplete.postValue(false)
        _vehicleAdded.postValue(false)

        selectedMake = null
        selectedModel = null
        selectedTrim = null
        selectedVehicleId = null
        selectedTrimId = null
    }

    fun selectMake(make: String?) {
        selectedMake = make

        // A non-null make clears every later choice; a null make leaves selectedModel,
        // selectedTrim and both ids as they were.
        if (selectedMake != null) {
            selectedModel = null
            selectedTrim = null
            selectedVehicleId = null
            selectedTrimId = null
            _vehicleTrims.postValue(listOf())
            _vehicleSelectionComplete.postValue(false)
            // If the make has no group, the model list is not posted and keeps its previous value.
            vehiclesByGroup[selectedMake]?.let { vehicles ->
                _vehicleModels.postValue(vehicles.map { it.model })
            }
        } else {
            // setValue is used here instead of postValue, so this branch must run on the main
            // thread.
            _vehicleModels.value = listOf()
            _vehicleSelectionComplete.value = false
        }
    }

    fun selectModel(model: String?) {
        selectedModel = model

        if (selectedModel != null) {
            // Takes the first vehicle in the make's group with a matching model name.
            val vehicle =
                vehiclesByGroup[selectedMake]?.firstOrNull { it.model == selectedModel }

            if (vehicle != null) {
                selectedVehicleId = vehicle.id

                // Models with subtypes still need a trim; otherwise the selection is complete
                if (vehicle.subtypes.isNullOrEmpty().not()) {
                    selectedTrim = null
                    selectedTrimId = null
                    _vehicleSelectionComplete.postValue(false)
                    _vehicleTrims.postValue(vehicle.subtypes.map { it.name })
                } else {
                    selectedTrimId = vehicle.variationId
                    _vehicleSelectionComplete.postValue(true)
                }
            }
        } else {
            // A null model clears both ids and the trim list but leaves selectedTrim unchanged.
            selectedVehicleId = null
            selectedTrimId = null
            _vehicleTrims.value = listOf()
            _vehicleSelectionComplete.value = false
        }
    }

    fun selectTrim(trim: String?) {
        selectedTrim = trim

        if (selectedTrim != null) {
            val subtypes =
                vehiclesByGroup[selectedMake]?.firstOrNull { it.model == selectedModel }?.subtypes

            // Matches by name among the subtypes of the first vehicle with the selected make and
            // model.
            selectedTrimId = subtypes?.firstOrNull { it.name == selectedTrim }?.id
            _vehicleSelectionComplete.postValue(true)
        } else {
            selectedTrimId = null
            _vehicleSelectionComplete.value = false
        }
    }
}
