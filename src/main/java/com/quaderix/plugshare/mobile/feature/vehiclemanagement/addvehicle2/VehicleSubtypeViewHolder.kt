/*
 * Shows one vehicle subtype row: bind puts the subtype's name in the row's text and makes a tap
 * anywhere on the row pass that subtype to the callback.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R

internal class VehicleSubtypeViewHolder(itemView: View, private val onClick: (Vehicle.Subtype) -> Unit) : RecyclerView.ViewHolder(itemView) {
    fun bind(subtype: Vehicle.Subtype) {
        // The !! throws if the inflated layout has no subtype_name_textview.
        itemView.findViewById<TextView>(R.id.subtype_name_textview)!!.text = subtype.name
        itemView.setOnClickListener { onClick(subtype) }
    }
}
