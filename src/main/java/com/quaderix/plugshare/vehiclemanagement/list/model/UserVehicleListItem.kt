/*
 * Wraps a UserVehicle with selected and removeable flags, both false by default.
 */
package com.quaderix.plugshare.vehiclemanagement.list.model

import com.brarator.plugshare.data.model.UserVehicle

/**
 * Both flags are vars but still count in equals and hashCode, so changing one changes equality.
 */
data class UserVehicleListItem(
    val userVehicle: UserVehicle,
    var selected: Boolean = false,
    var removeable: Boolean = false
)
