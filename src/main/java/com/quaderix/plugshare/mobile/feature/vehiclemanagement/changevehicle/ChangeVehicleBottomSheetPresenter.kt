package com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle

import android.content.SharedPreferences
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.UserVehicle

class ChangeVehicleBottomSheetPresenter(
    private val view: ChangeVehicleBottomSheetContract.View,
    private val preferences: SharedPreferences,
    userController: CognitoUserController
) : ChangeVehicleBottomSheetContract.Presenter,
    ChangeVehicleBottomSheetContract.UserVehicleListPresenter {

    private val user: User? = userController.getUser()

    private var vehicles = ArrayList<UserVehicle>()

    private var lastVehicleCount = -1
    private var lastVehicleId: Int? = null

    override fun start() {
        loadVehicles()

        // Notifies only when an earlier count above zero differs from the new one, for example 2
        // vehicles before managing and 1 after, or when the last used vehicle listed first changed
        // (picked in the management screen). The starting value of -1 keeps the first start from
        // notifying here.
        lastVehicleCount.takeIf { it > 0 && (it != vehicles.size || lastVehicleId != vehicles.firstOrNull()?.id) }?.let {
            view.notifyCallbackVehicleChanged()
        }

        lastVehicleCount = vehicles.size
        lastVehicleId = vehicles.firstOrNull()?.id
    }

    override fun isPositionCurrentVehicle(position: Int): Boolean {
        return false // the last used vehicle is listed first instead of shown apart
    }

    override fun getVehicleCount(): Int {
        return vehicles.size
    }

    override fun onBindVehicleViewHolder(view: ChangeVehicleBottomSheetContract.UserVehicleListItemView?, position: Int) {
        val vehicle = vehicles[position]
        view?.setVehicleImage(vehicle.photoUrl)
        view?.setVehicleName(vehicle.displayName)
        view?.setDividerVisible(position == 0)
    }

    override fun selectVehicle(position: Int) {
        val userVehicle = vehicles[position]
        // Stored before notifying, so anything read from preferences in the callback sees the new
        // vehicle.
        VehiclesHelper.setLastVehicle(userVehicle, preferences)
        view.setEnabledOutlets(userVehicle)
        view.notifyCallbackVehicleChanged()
        view.dismissSheet()
        view.displayVehicleChangedToast()
    }

    private fun loadVehicles() {
        if (user != null) {
            // Copied so that reordering leaves the user's own list unchanged.
            vehicles = ArrayList(user.vehicles)
        }
        user?.let { VehiclesHelper.getLastVehicle(it, preferences) }?.let {
            // Removing first keeps the vehicle from appearing twice. remove matches by equals, and
            // a vehicle that isn't found is still inserted at the front.
            vehicles.remove(it)
            vehicles.add(0, it)
        }
    }

    companion object {
        private const val MAX_VEHICLES = 4
    }

    init {
        if (user != null) {
            vehicles = ArrayList(user.vehicles)
        }
    }
}
