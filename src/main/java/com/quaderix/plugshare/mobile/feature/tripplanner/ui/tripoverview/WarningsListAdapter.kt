/*
 * Supplies TripWarning rows to the dialog's ListView. Each inflated row keeps its view holder in
 * its tag so recycled rows can be bound again without another bind call. updateWarnings replaces
 * the list and triggers a redraw.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quaderix.plugshare.core.data.trips.model.TripWarning
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.databinding.ListItemTripWarningBinding

internal class WarningsListAdapter : BaseAdapter() {

    private var warnings = emptyList<TripWarning>()

    override fun getCount() = warnings.size

    override fun getItem(position: Int) = warnings[position]

    /**
     * The id is just the position, so ids do not follow a warning after the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView: View
        val viewHolder: WarningsViewHolder

        // A null convertView means no row can be recycled, so a new one is inflated and its holder
        // is attached.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_trip_warning, parent, false)
            val viewBinding = ListItemTripWarningBinding.bind(itemView)
            viewHolder = WarningsViewHolder(viewBinding)
            itemView.tag = viewHolder
        } else {
            itemView = convertView
            // Recycled rows are expected to carry the holder set when they were inflated.
            viewHolder = convertView.tag as WarningsViewHolder
        }

        viewHolder.bind(warning = getItem(position))
        return itemView
    }

    fun updateWarnings(newWarnings: List<TripWarning>) {
        // The reference is replaced without copying, and notifyDataSetChanged makes the ListView
        // query the count and rows again.
        warnings = newWarnings
        notifyDataSetChanged()
    }
}
