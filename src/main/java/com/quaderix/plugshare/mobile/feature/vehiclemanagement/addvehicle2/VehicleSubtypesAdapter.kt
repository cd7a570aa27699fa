/*
 * Shows a list of vehicle subtypes in a RecyclerView. Each submitted list is compared with the
 * id-based callback below, so only changed rows are rebound. Each row is inflated from the subtype
 * layout, and every holder shares one click callback, so a tap reports the tapped subtype.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R

internal class VehicleSubtypesAdapter(
    private val onClick: (Vehicle.Subtype) -> Unit
) : ListAdapter<Vehicle.Subtype, VehicleSubtypeViewHolder>(vehicleSubtypeDiffCallback) {
    override fun onBindViewHolder(holder: VehicleSubtypeViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The parent only supplies
     * the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleSubtypeViewHolder = VehicleSubtypeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_vehicle_subtype, parent, false), onClick)
}

/** Subtypes are matched by id; a matched row rebinds when any field differs. */
internal val vehicleSubtypeDiffCallback = object : DiffUtil.ItemCallback<Vehicle.Subtype>() {
    override fun areItemsTheSame(oldItem: Vehicle.Subtype, newItem: Vehicle.Subtype) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Vehicle.Subtype, newItem: Vehicle.Subtype) = oldItem == newItem
}
