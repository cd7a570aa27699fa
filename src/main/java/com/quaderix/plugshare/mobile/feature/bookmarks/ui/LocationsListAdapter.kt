package com.quaderix.plugshare.mobile.feature.bookmarks.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.mobile.feature.bookmarks.R
import com.quaderix.plugshare.mobile.feature.bookmarks.databinding.ListItemLocationBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.model.LocationListItem

import java.util.Locale

/**
 * Location rows of the bookmarks and recently viewed lists, with a loading row at the end while
 * the next page loads. A tap reports the location id.
 */
class LocationsListAdapter(
    private val onClick: (locationId: Int) -> Unit
) : ListAdapter<LocationListItem, LocationsListAdapter.ViewHolder>(LocationDiffCallback) {

    var colorBlindModeEnabled = false

    private var isLoading = false

    /**
     * Shows or hides the loading row after the last location.
     */
    fun setLoading(loading: Boolean) {
        if (isLoading == loading) return
        isLoading = loading
        if (loading) notifyItemInserted(super.getItemCount()) else notifyItemRemoved(super.getItemCount())
    }

    override fun getItemCount(): Int = super.getItemCount() + if (isLoading) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position < super.getItemCount()) ITEM_VIEW_TYPE_LOCATION else ITEM_VIEW_TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM_VIEW_TYPE_LOCATION) {
            ViewHolder.LocationViewHolder(ListItemLocationBinding.inflate(inflater, parent, false), onClick)
        } else {
            ViewHolder.LoadingViewHolder(inflater.inflate(R.layout.list_item_loading_indicator, parent, false))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is ViewHolder.LocationViewHolder) {
            holder.bind(getItem(position))
        }
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class LoadingViewHolder(view: View) : ViewHolder(view)

        class LocationViewHolder(
            private val listItemLocationBinding: ListItemLocationBinding,
            private val onClick: (locationId: Int) -> Unit
        ) : ViewHolder(listItemLocationBinding.root) {
            fun bind(locationListItem: LocationListItem) {
                listItemLocationBinding.apply {
                    icon.setImageResource(locationListItem.mapMarkerResId)
                    icon.contentDescription = locationListItem.locationName + " Icon"
                    locationName.text = locationListItem.locationName
                    locationAddress.text = locationListItem.address
                    // Holders are recycled, so both branches set the visibility.
                    val score = locationListItem.plugscore
                    if (score != null && score > 0) {
                        setPlugScore(plugscore, score)
                        plugscore.visibility = View.VISIBLE
                    } else {
                        plugscore.visibility = View.GONE
                    }
                    val meters = locationListItem.distanceMeters
                    if (meters != null) {
                        distance.text = UnitsHelper.getPreferredUnitsDistanceString(
                            itemView.context,
                            PreferenceManager.getDefaultSharedPreferences(itemView.context),
                            meters.toFloat()
                        )
                        distance.visibility = View.VISIBLE
                    } else {
                        distance.visibility = View.GONE
                    }
                    itemView.setOnClickListener { onClick(locationListItem.locationId) }
                }
            }

            private fun setPlugScore(view: TextView, plugScore: Double) {
                // Scores of 10 or more show as a whole number, lower scores with one decimal.
                view.text = if (plugScore >= 10) {
                    String.format(Locale.getDefault(), "%d", plugScore.toInt())
                } else {
                    String.format(Locale.getDefault(), "%.1f", plugScore)
                }
                view.setBackgroundResource(
                    if (plugScore >= 5) com.quaderix.plugshare.mobile.framework.ui.R.drawable.bg_plugscore_green
                    else com.quaderix.plugshare.mobile.framework.ui.R.drawable.bg_plugscore_gray
                )
            }
        }
    }

    private object LocationDiffCallback : DiffUtil.ItemCallback<LocationListItem>() {
        override fun areItemsTheSame(oldItem: LocationListItem, newItem: LocationListItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: LocationListItem, newItem: LocationListItem): Boolean =
            oldItem == newItem
    }

    private companion object {
        const val ITEM_VIEW_TYPE_LOCATION = 1
        const val ITEM_VIEW_TYPE_LOADING = 2
    }
}
