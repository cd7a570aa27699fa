/*
 * Request body for a vehicle change; Gson writes both ids under the snake_case keys given in
 * @SerializedName.
 */
package com.quaderix.plugshare.core.data.model

import com.google.gson.annotations.SerializedName

data class UserVehicleUpdate(
    @SerializedName("vehicle_base_id") val vehicleBaseId: Int,
    @SerializedName("vehicle_variation_id") val vehicleVariationId: Int
)
