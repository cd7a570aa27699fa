/*
 * Pairs a user vehicle with selection and removability flags; both flags are mutable and, being
 * constructor properties, take part in equals and hashCode.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.model

import com.quaderix.plugshare.core.data.model.UserVehicle

data class UserVehicleListItem(
        val userVehicle: UserVehicle,
        var selected: Boolean = false,
        var removeable: Boolean = false
) {
}
