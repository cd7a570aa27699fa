/*
 * Creates a vehicle for the current user through the repository and appends it to that user's
 * in-memory vehicle list.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase

import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository

class AddUserVehicleUseCase internal constructor(
    private val vehiclesRepository: VehiclesRepository,
    private val userController: CognitoUserController
) {

    suspend fun execute(update: UserVehicleUpdate): UserVehicle? {
        // If there is no current user, this returns null and makes no repository call.
        val user = userController.getUser() ?: return null

        val newVehicle = vehiclesRepository.addUserVehicle(user.id, update)

        // The vehicle is appended only after the repository call returns, so a thrown failure
        // leaves the list unchanged.
        user.vehicles.add(newVehicle)

        return newVehicle
    }
}
