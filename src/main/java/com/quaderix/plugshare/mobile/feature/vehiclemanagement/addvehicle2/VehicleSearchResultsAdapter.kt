/*
 * Shows a list of vehicles in a RecyclerView. Each submitted list is compared with the id-based
 * callback below, so only changed rows are rebound. Each row is inflated from the search-result
 * layout, and every holder gets the same click callback, so a tap reports the tapped vehicle.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.quaderix.plugshare.core.data.model.Vehicle
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R

internal class VehicleSearchResultsAdapter(
    private val onClick: (Vehicle) -> Unit
) : ListAdapter<Vehicle, VehicleSearchResultViewHolder>(vehicleSearchResultDiffCallback) {
    override fun onBindViewHolder(holder: VehicleSearchResultViewHolder, position: Int) =
        holder.bind(getItem(position))

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
     * only so the row's layout params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleSearchResultViewHolder = VehicleSearchResultViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_vehicle_search_result, parent, false), onClick)
}

/** Vehicles are matched by id; a matched row rebinds when any field differs. */
internal val vehicleSearchResultDiffCallback = object : DiffUtil.ItemCallback<Vehicle>() {
    override fun areItemsTheSame(oldItem: Vehicle, newItem: Vehicle) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Vehicle, newItem: Vehicle) = oldItem == newItem
}
