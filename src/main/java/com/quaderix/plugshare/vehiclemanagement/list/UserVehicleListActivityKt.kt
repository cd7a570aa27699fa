/*
 * Tells the vehicle list's adapter how to diff successive lists: rows match by vehicle id, and a
 * matched row is redrawn only when make, model or selected changes.
 */
package com.quaderix.plugshare.vehiclemanagement.list

import androidx.recyclerview.widget.DiffUtil
import com.quaderix.plugshare.vehiclemanagement.list.model.UserVehicleListItem

internal val userVehicleDiffCallback = object : DiffUtil.ItemCallback<UserVehicleListItem>() {
    override fun areItemsTheSame(
        oldItem: UserVehicleListItem,
        newItem: UserVehicleListItem
    ): Boolean {
        return oldItem.userVehicle.id == newItem.userVehicle.id
    }

    override fun areContentsTheSame(
        oldItem: UserVehicleListItem,
        newItem: UserVehicleListItem
    ): Boolean {
        // No other vehicle fields are compared, so a change to any of them alone leaves the row as
        // drawn.
        return oldItem.userVehicle.make == newItem.userVehicle.make &&
                oldItem.userVehicle.model == newItem.userVehicle.model &&
                oldItem.selected == newItem.selected
    }
}
