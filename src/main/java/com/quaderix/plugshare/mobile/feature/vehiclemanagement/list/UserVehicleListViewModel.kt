/*
 * Keeps a working list of items built from the current user's vehicles, the selected position and
 * a manage-mode flag. Taps from userVehicleSelected either select an item, saving its id and
 * outlet filters to preferences, or remove it locally and then on the server in the injected
 * coroutine scope. Items are changed in place, so selection and removal are posted as positions
 * rather than new lists.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.list

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.PreferencesHelper
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.model.UserVehicleListItem

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserVehicleListViewModel(
    private val preferences: SharedPreferences,
    private val userController: CognitoUserController,
    private val vehiclesRepository: VehiclesRepository,
    private val appConfig: AppConfig,
    private val vehicleRemovalScope: CoroutineScope
) : ViewModel() {

    /**
     * Index into vehicleList; null when nothing is selected, including after the selected vehicle
     * is removed.
     */
    private var selectedUserVehiclePosition: Int? = null

    val dataLoadingError = SingleLiveEvent<Boolean>()

    private val _managingVehicles = MutableLiveData(false)
    val managingVehicles: LiveData<Boolean> = _managingVehicles

    private val _allVehiclesRemoved = MutableLiveData(false)
    val allVehiclesRemoved: LiveData<Boolean> = _allVehiclesRemoved

    private val _userVehiclesList = MutableLiveData<List<UserVehicleListItem>>()
    val userVehiclesList: LiveData<List<UserVehicleListItem>> = _userVehiclesList
    var vehicleSelectionChangedPositions = SingleLiveEvent<Pair<Int, Int>>()
    var vehicleRemovedAtPosition = SingleLiveEvent<Int>()

    /**
     * Rebuilt by loadVehicles and then changed in place, so the items' selected and removeable
     * flags are what rows bind from.
     */
    private var vehicleList = mutableListOf<UserVehicleListItem>()

    /**
     * Marks the item, stores its id under LAST_VEHICLE and applies its outlet filters when it has
     * any. With a previous selection at 0 and a tap on 2, item 0 is cleared and (0, 2) posted;
     * with no previous selection nothing is posted.
     */
    private fun activateSelectedVehicle(item: UserVehicleListItem) {
        val newSelectedUserVehiclePosition = vehicleList.indexOf(item)
        item.selected = true
        val writer = preferences.edit()
        writer.putInt("LAST_VEHICLE", item.userVehicle.id)
        writer.apply()
        item.userVehicle.enabledOutletFilters?.let { enabledOutletFilters ->
            PreferencesHelper.setOutletPreferences(
                preferences, appConfig.allOutlets, enabledOutletFilters
            )
        }
        selectedUserVehiclePosition?.let { position ->
            if (position != newSelectedUserVehiclePosition) vehicleList[position].selected = false
            vehicleSelectionChangedPositions.postValue(Pair(position, newSelectedUserVehiclePosition))
        }
        selectedUserVehiclePosition = newSelectedUserVehiclePosition
    }

    /**
     * The index is taken before the list shrinks so the posted position matches the row on screen;
     * without a user nothing changes.
     */
    private fun removeVehicle(item: UserVehicleListItem) {
        val removedPosition = vehicleList.indexOf(item)
        val user = userController.user ?: return
        // The selected item is captured before removal so its index can be found again: with A, B,
        // C, C selected and A removed, the selection moves from 2 to 1.
        val selectedVehicle = selectedUserVehiclePosition?.let { vehicleList[it] }
        vehicleList.remove(item)
        // Keep the selection pointing at the same vehicle unless it was the one removed
        selectedUserVehiclePosition =
            if (selectedUserVehiclePosition != removedPosition && selectedVehicle != null)
                vehicleList.indexOf(selectedVehicle) else null
        user.vehicles.find { it.id == item.userVehicle.id }?.let {
            user.vehicles.remove(it)
        }
        vehicleRemovedAtPosition.postValue(removedPosition)
        // The row is already gone locally; a failed server call only posts dataLoadingError and
        // does not restore it, while cancellation is rethrown.
        vehicleRemovalScope.launch {
            try {
                vehiclesRepository.removeUserVehicle(user.id, item.userVehicle.id)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                dataLoadingError.postValue(true)
            }
        }
    }

    fun enterManageMode() {
        vehicleList.forEach { it.removeable = true }
        _managingVehicles.postValue(true)
    }

    fun exitManageMode() {
        vehicleList.forEach { it.removeable = false }
        // After removals that cleared the selection, the first remaining vehicle becomes active;
        // the activity's managing observer then redraws every row.
        if (selectedUserVehiclePosition == null && vehicleList.isNotEmpty()) {
            activateSelectedVehicle(vehicleList.first())
        } else if (vehicleList.isEmpty()) {
            _allVehiclesRemoved.postValue(true)
        }
        _managingVehicles.postValue(false)
    }

    fun loadVehicles() {
        val user = userController.user ?: return
        vehicleList = user.vehicles.map { UserVehicleListItem(it) }.toMutableList()
        VehiclesHelper.getLastVehicle(user, preferences)?.let { lastVehicle ->
            selectedUserVehiclePosition = vehicleList.indexOfFirst {
                it.userVehicle.id == lastVehicle.id
            }
        }
        selectedUserVehiclePosition?.let {
            vehicleList[it].selected = true
        }
        _userVehiclesList.postValue(vehicleList)
    }

    fun userVehicleSelected(userVehicleListItem: UserVehicleListItem) {
        // _managingVehicles starts as false, so it always has a value here.
        if (_managingVehicles.value!!) {
            removeVehicle(userVehicleListItem)
        } else {
            activateSelectedVehicle(userVehicleListItem)
        }
    }
}
