/*
 * Holds the signed-in user's vehicles for a list screen, with the selected vehicle and a manage
 * mode in which a tap removes a vehicle instead of selecting it. loadVehicles builds the items,
 * marks the last used vehicle and posts the list. userVehicleSelected then sends each tap to
 * either selection or removal, depending on managingVehicles. Items in vehicleList are changed in
 * place, and later changes are posted as position events rather than as a new list. A removal
 * updates local state first and then calls the repository.
 */
package com.quaderix.plugshare.vehiclemanagement.list

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.auth.CognitoUserController
import com.brarator.plugshare.common.util.SingleLiveEvent
import com.brarator.plugshare.common.util.VehiclesHelper
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.UserVehicle
import com.quaderix.plugshare.vehiclemanagement.list.model.UserVehicleListItem

class UserVehicleListViewModel(
    private val preferences: SharedPreferences,
    private val userController: CognitoUserController,
    private val repository: PlugShareDataSource
) :
    ViewModel() {

    /**
     * Index into vehicleList of the selected item, or null when nothing is selected.
     */
    private var selectedUserVehiclePosition: Int? = null
    private var _managingVehicles = MutableLiveData<Boolean>(false)
    val managingVehicles: LiveData<Boolean> = _managingVehicles
    private var _allVehiclesRemoved = MutableLiveData<Boolean>(false)
    val allVehiclesRemoved: LiveData<Boolean> = _allVehiclesRemoved
    private var _userVehiclesList = MutableLiveData<List<UserVehicleListItem>>()
    val userVehiclesList: LiveData<List<UserVehicleListItem>> = _userVehiclesList
    val dataLoadingError = SingleLiveEvent<Boolean>()
    var vehicleSelectionChangedPositions = SingleLiveEvent<Pair<Int, Int>>()
    var vehicleRemovedAtPosition = SingleLiveEvent<Int>()
    private var vehicleList: MutableList<UserVehicleListItem> = emptyList<UserVehicleListItem>().toMutableList()

    companion object {
        // Takes its dependencies from the application in CreationExtras, and checkNotNull throws
        // if APPLICATION_KEY is missing.
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                val application =
                    checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as BaseApplication
                return UserVehicleListViewModel(
                    application.preferences,
                    application.cognitoUserController,
                    application.plugShareRepository
                ) as T
            }
        }
    }

    fun enterManageMode() {
        vehicleList.forEach { it.removeable = true }
        _managingVehicles.postValue(true)
    }

    fun exitManageMode() {
        vehicleList.forEach { it.removeable = false }
        // Leaving manage mode with no selection selects the first remaining vehicle. With none
        // left, allVehiclesRemoved is raised instead.
        if (selectedUserVehiclePosition == null && vehicleList.isNotEmpty()) {
            activateSelectedVehicle(vehicleList[0])
        } else if (vehicleList.isEmpty()) {
            _allVehiclesRemoved.postValue(true)
        }
        _managingVehicles.postValue(false)
    }

    fun loadVehicles() {
        // Does nothing when no user is signed in.
        userController.user?.let {
            vehicleList = it.vehicles.map { userVehicle ->
                UserVehicleListItem(userVehicle)
            }.toMutableList()
            // The remembered last vehicle is matched to an item by id.
            VehiclesHelper.getLastVehicle(it, preferences)?.let { selectedUserVehicle ->
                selectedUserVehiclePosition = vehicleList.indexOfFirst { vehicleListItem -> vehicleListItem.userVehicle.id == selectedUserVehicle.id }
            }
            selectedUserVehiclePosition?.let {
                vehicleList[it].selected = true
            }
            _userVehiclesList.postValue(vehicleList)
        }
    }

    fun userVehicleSelected(userVehicleListItem: UserVehicleListItem) {
        // In manage mode a tap removes the vehicle, and otherwise the tapped vehicle becomes the
        // selected one.
        if (_managingVehicles.value!!) {
            removeVehicle(userVehicleListItem)
        } else {
            activateSelectedVehicle(userVehicleListItem)
        }
    }

    private fun activateSelectedVehicle(userVehicleListItem: UserVehicleListItem) {
        val index = vehicleList.indexOf(userVehicleListItem)
        userVehicleListItem.selected = true
        // Persisting the choice lets a later loadVehicles mark it again.
        VehiclesHelper.setLastVehicle(userVehicleListItem.userVehicle, preferences)
        // Example: moving the selection from 2 to 0 clears item 2 and posts Pair(2, 0). Tapping
        // the selected item at 2 posts Pair(2, 2) and keeps it selected. With no earlier
        // selection, nothing is posted.
        selectedUserVehiclePosition?.let {
            if (it != index) vehicleList[it].selected = false
            vehicleSelectionChangedPositions.postValue(Pair(it, index))
        }
        selectedUserVehiclePosition = index
    }

    private fun removeVehicle(userVehicleListItem: UserVehicleListItem) {
        val index = vehicleList.indexOf(userVehicleListItem)
        userController.user?.let { loggedInUser ->
            val selectedItem = selectedUserVehiclePosition?.let { vehicleList[it] }
            vehicleList.remove(userVehicleListItem)
            // The selected item may have shifted, or been the removed one
            selectedUserVehiclePosition = if (selectedUserVehiclePosition == index) null else {
                if (selectedItem == null) {
                    null
                } else {
                    vehicleList.indexOf(selectedItem)
                }
            }
            // The vehicle is also dropped by id from the user's own list, so a later loadVehicles
            // leaves it out.
            val vehicleToRemove = loggedInUser.vehicles.find { it.id == userVehicleListItem.userVehicle.id }
            loggedInUser.vehicles.remove(vehicleToRemove)
            // The row removal is posted before the server call, so the list changes whatever the
            // call returns.
            vehicleRemovedAtPosition.postValue(index)
            repository.removeUserVehicle(loggedInUser.id, userVehicleListItem.userVehicle.id, object : ServiceCallback<List<UserVehicle>> {
                override fun onSuccess(response: List<UserVehicle>?) {

                }

                // A failure only raises dataLoadingError, and the local removal stays in place.
                override fun onFailure(errorMessage: String?) {
                    dataLoadingError.postValue(true)
                }
            })
        }
    }
}
