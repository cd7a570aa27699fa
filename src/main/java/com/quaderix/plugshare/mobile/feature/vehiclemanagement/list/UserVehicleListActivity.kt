package com.quaderix.plugshare.mobile.feature.vehiclemanagement.list

import androidx.recyclerview.widget.DiffUtil

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.model.UserVehicleListItem

/**
 * Rows are matched by vehicle id. Content is compared by make, model and selection only, so those
 * three decide whether a matched row rebinds.
 */
internal val userVehicleDiffCallback = object : DiffUtil.ItemCallback<UserVehicleListItem>() {
    override fun areContentsTheSame(oldItem: UserVehicleListItem, newItem: UserVehicleListItem) =
        oldItem.userVehicle.make == newItem.userVehicle.make && oldItem.userVehicle.model == newItem.userVehicle.model && oldItem.selected == newItem.selected

    override fun areItemsTheSame(oldItem: UserVehicleListItem, newItem: UserVehicleListItem) =
        oldItem.userVehicle.id == newItem.userVehicle.id
}
