/*
 * Displays locations as rows in a RecyclerView, each with a marker icon, name, address and, when
 * available, a PlugScore and a distance. The adapter inflates one row layout per view holder, and
 * LocationDiffCallback diffs each submitted list. Every bind refills a recycled row from the
 * current item, and tapping a row sends that item's location id to the caller.
 */
package com.quaderix.plugshare.ui.bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.data.model.LocationListItem
import com.quaderix.plugshare.databinding.ListItemLocationBinding
import com.quaderix.plugshare.util.PSHelpers

/**
 * The onClick lambda receives only the locationId, so the caller must look up any other data
 * itself.
 */
class LocationsListAdapter(
    private val onClick: (locationId: Int) -> Unit
) : ListAdapter<LocationListItem, LocationsListAdapter.LocationViewHolder>(LocationDiffCallback) {

    var colorBlindModeEnabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_location, parent, false)
        val binding = ListItemLocationBinding.bind(view)
        // The flag is read when the holder is created, so each holder keeps that value, and later
        // changes reach only holders created afterwards.
        return LocationViewHolder(binding, onClick, colorBlindModeEnabled)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class LocationViewHolder(
        private val listItemLocationBinding: ListItemLocationBinding,
        private val onClick: (locationId: Int) -> Unit,
        private val colorBlindModeEnabled: Boolean

    ) : RecyclerView.ViewHolder(listItemLocationBinding.root) {
        fun bind(locationListItem: LocationListItem) {
            listItemLocationBinding.apply {
                icon.setImageResource(locationListItem.mapMarkerResId)
                icon.contentDescription =
                    locationListItem.locationName + " Icon"
                locationName.text = locationListItem.locationName
                locationName.contentDescription = locationListItem.locationName
                locationAddress.text = locationListItem.address
                locationAddress.contentDescription = locationListItem.address
                // A null, zero or negative score hides the score view. Visibility is set in both
                // branches because a recycled row would otherwise keep the previous item's state.
                if (locationListItem.plugscore != null && locationListItem.plugscore > 0) {
                    PSHelpers.setPlugScore(plugscore, locationListItem.plugscore)
                    plugscore.visibility = View.VISIBLE
                } else {
                    plugscore.visibility = View.GONE
                }
                // location distance
                if (locationListItem.distanceMeters != null){
                    // The visible text uses the user's preferred units, read from the default
                    // shared preferences.
                    distance.text =
                        UnitsHelper.getPreferredUnitsDistanceString(
                            itemView.context,
                            PreferenceManager.getDefaultSharedPreferences(
                                itemView.context
                            ),
                            locationListItem.distanceMeters.toFloat()
                        )
                    // The spoken description always uses miles with two decimals, so 1609 meters
                    // reads as "1.00 miles" whatever units the text shows.
                    val miles = UnitsHelper.metersToMiles(locationListItem.distanceMeters.toFloat())
                    distance.contentDescription = "${String.format("%.2f", miles)} miles"
                    distance.visibility = View.VISIBLE
                } else{
                    distance.visibility = View.GONE
                }
                // The listener is replaced on every bind, so a recycled row reports the id of the
                // item it now shows.
                itemView.setOnClickListener {
                    onClick(locationListItem.locationId)
                }
            }
        }
    }
}
