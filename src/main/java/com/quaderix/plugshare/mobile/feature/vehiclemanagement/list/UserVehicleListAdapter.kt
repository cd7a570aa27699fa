/*
 * Binds UserVehicleListItem rows through a ListAdapter that diffs submitted lists with
 * userVehicleDiffCallback, and gives each holder the same click callback.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.model.UserVehicleListItem

internal class UserVehicleListAdapter(private val onClick: (UserVehicleListItem) -> Unit) :
    ListAdapter<UserVehicleListItem, UserVehicleViewHolder>(userVehicleDiffCallback) {

    override fun onBindViewHolder(holder: UserVehicleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inflated with the parent for layout params but not attached, since RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserVehicleViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_user_vehicle, parent, false
            ), onClick
        )
}
