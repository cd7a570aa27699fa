/*
 * Turns a list of UserVehicleListItem into rows. ListAdapter diffs each submitted list with
 * userVehicleDiffCallback, onCreateViewHolder gives every holder the same click callback, and
 * onBindViewHolder passes the item at the position to bind.
 */
package com.quaderix.plugshare.vehiclemanagement.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.quaderix.plugshare.vehiclemanagement.R
import com.quaderix.plugshare.vehiclemanagement.list.model.UserVehicleListItem

internal class UserVehicleListAdapter(private val onClick: (UserVehicleListItem) -> Unit) :
    ListAdapter<UserVehicleListItem, UserVehicleViewHolder>(userVehicleDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserVehicleViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_user_vehicle, parent, false)
        return UserVehicleViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: UserVehicleViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
