/*
 * Binds one vehicle row: make and model text, a control icon for the item's state and a click
 * listener that hands the item back.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.model.UserVehicleListItem

internal class UserVehicleViewHolder(itemView: View, private val onClick: (UserVehicleListItem) -> Unit) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(userVehicleListItem: UserVehicleListItem) {
        itemView.apply {
            findViewById<TextView>(R.id.make)!!.text = userVehicleListItem.userVehicle.make
            findViewById<TextView>(R.id.model)!!.text = userVehicleListItem.userVehicle.model
            findViewById<ImageView>(R.id.control_icon)!!.apply {
                // Reset on each bind because holders are reused; the remove icon wins over
                // selection, so a selected row in manage mode shows no checked state.
                isSelected = false
                when {
                    userVehicleListItem.removeable -> setImageResource(R.drawable.ic_baseline_remove_circle_outline_24)
                    userVehicleListItem.selected -> {
                        setImageResource(R.drawable.ic_baseline_radio_button_checked_24)
                        isSelected = true
                    }
                    else -> setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24)
                }
            }
            // Set on every bind so the listener sends the item now bound, not one from an earlier
            // position.
            setOnClickListener { onClick(userVehicleListItem) }
        }
    }
}
