package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.tripplanner.databinding.ListItemTripOverviewBinding

/**
 * Adapter for the trip list. Items are identified by their trip id.
 */
class TripListAdapter(
    private val onItemClick: (TripOverviewUiModel) -> Unit
) : ListAdapter<TripOverviewUiModel, TripListAdapter.TripListViewHolder>(TripDiffCallback()) {

    // This method is called by the RecyclerView to bind each piece of data (trip) to a list
    // view item.
    override fun onBindViewHolder(holder: TripListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // This method is called by the RecyclerView to create a view holder for list items.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripListViewHolder {
        val viewDataBinding = ListItemTripOverviewBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return TripListViewHolder(viewDataBinding)
    }

    /**
     * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
     *
     * This class handles the click on trips.
     */
    inner class TripListViewHolder(
        private val binding: ListItemTripOverviewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder; the item is looked up at click time, so rebinding needs no new
            // listener.
            binding.root.setOnClickListener {
                // Read at click time, so the position reflects moves since bind.
                val position = bindingAdapterPosition
                // Check if an item was deleted, but the user clicked it before the UI removed it
                if (position != RecyclerView.NO_POSITION) {
                    val order = getItem(position)
                    onItemClick(order)
                }
            }
        }

        /** Binds data (trip) to the list [ListItemTripOverviewBinding] */
        fun bind(tripOverview: TripOverviewUiModel) {
            with(binding) {
                tripName.text = tripOverview.name
                tripSummary.text = tripOverview.summary
            }
        }
    }

    class TripDiffCallback : DiffUtil.ItemCallback<TripOverviewUiModel>() {
        override fun areItemsTheSame(
            oldItem: TripOverviewUiModel,
            newItem: TripOverviewUiModel
        ): Boolean {
            // Same id keeps the row identity, so an edited trip animates as a change, not
            // remove-and-insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TripOverviewUiModel,
            newItem: TripOverviewUiModel
        ): Boolean {
            // Relies on TripOverviewUiModel equality; any differing compared field rebinds the
            // row.
            return oldItem == newItem
        }

    }
}
