/*
 * Implements VehiclesRepository by forwarding each call to VehicleService inside executeApiCall,
 * or inside executeApiCallNoContent for the suggestion, which returns nothing. Most methods pass
 * their arguments through unchanged. The suggestion and outlet-update methods first build a
 * request body inside the wrapped block. No state is kept beyond the injected service.
 */
package com.quaderix.plugshare.core.data.vehicles.repository

import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.api.executeApiCallNoContent
import com.quaderix.plugshare.core.data.api.model.UpdateEnabledOutletsRequest
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.core.data.vehicles.api.VehicleService

/**
 * Repository implementation that interacts with [VehicleService] for vehicles and user vehicles.
 */
class VehiclesRepositoryImpl(
    private val vehicleService: com.quaderix.plugshare.core.data.vehicles.api.VehicleService
) : VehiclesRepository {

    override suspend fun addUserVehicle(userId: Int, update: UserVehicleUpdate): UserVehicle {
        return executeApiCall { vehicleService.addUserVehicle(userId, update) }
    }

    /**
     * countryCode may be null and is handed to the service unchanged.
     */
    override suspend fun getVehicles(countryCode: String?): List<Vehicle> {
        return executeApiCall { vehicleService.getVehicles(countryCode) }
    }

    override suspend fun postVehicleSuggestion(
        userId: Int,
        year: String?,
        make: String?,
        model: String?,
        trim: String?,
        countryCode: String?
    ) {
        executeApiCallNoContent {
            // Keys are the field names sent in the body, so countryCode goes out as country_code;
            // null arguments remain in the map as null entries rather than being removed.
            val body = mapOf(
                "year" to year,
                "make" to make,
                "model" to model,
                "trim" to trim,
                "country_code" to countryCode
            )
            vehicleService.postVehicleSuggestion(userId, body)
        }
    }

    /**
     * The result is the List<UserVehicle> the service returns for the removal, passed through as
     * received.
     */
    override suspend fun removeUserVehicle(userId: Int, userVehicleId: Int): List<UserVehicle> {
        return executeApiCall { vehicleService.removeUserVehicle(userId, userVehicleId) }
    }

    override suspend fun updateUserVehicleEnabledOutlets(
        userId: Int,
        vehicleId: Int,
        enabledOutlets: List<Outlet>
    ): UserVehicle {
        return executeApiCall {
            // The body is built inside the block, so its construction also happens within
            // executeApiCall; the list is wrapped as given, including when it is empty.
            val requestBody = UpdateEnabledOutletsRequest(enabledOutlets)
            vehicleService.updateUserVehicleEnabledOutlets(userId, vehicleId, requestBody)
        }
    }
}
