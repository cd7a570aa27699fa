/*
 * Shows one vehicle search result row: bind puts the vehicle's name in the row's text and makes a
 * tap anywhere on the row pass that vehicle to the callback.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R

internal class VehicleSearchResultViewHolder(itemView: View, private val onClick: (Vehicle) -> Unit) : RecyclerView.ViewHolder(itemView) {
    fun bind(vehicle: Vehicle) {
        // The !! throws if the inflated layout has no vehicle_name_textview.
        itemView.findViewById<TextView>(R.id.vehicle_name_textview)!!.text = vehicle.name
        itemView.setOnClickListener { onClick(vehicle) }
    }
}
