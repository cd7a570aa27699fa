/*
 * Draws one vehicle row: the make and model texts and a control icon picked from the item's flags,
 * where removeable wins over selected. The click listener is set again on every bind, so it
 * reports the item that is currently bound.
 */
package com.quaderix.plugshare.vehiclemanagement.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.vehiclemanagement.R
import com.quaderix.plugshare.vehiclemanagement.list.model.UserVehicleListItem

internal class UserVehicleViewHolder(itemView: View, private val onClick: (UserVehicleListItem) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(userVehicleListItem: UserVehicleListItem) {
        itemView.findViewById<TextView>(R.id.make).text = userVehicleListItem.userVehicle.make
        itemView.findViewById<TextView>(R.id.model).text = userVehicleListItem.userVehicle.model

        val imageView = itemView.findViewById<ImageView>(R.id.control_icon)
        // Holders are recycled, so the selected state is reset first, and only the selected branch
        // sets it back to true.
        imageView.isSelected = false
        if (userVehicleListItem.removeable) {
            imageView.setImageResource(R.drawable.ic_baseline_remove_circle_outline_24)
        } else if (userVehicleListItem.selected) {
            imageView.setImageResource(R.drawable.ic_baseline_radio_button_checked_24)
            imageView.isSelected = true
        } else {
            imageView.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24)
        }

        itemView.setOnClickListener { onClick(userVehicleListItem) }
    }
}
