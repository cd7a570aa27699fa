/*
 * Renders a mixed list of profile rows (group titles, statistics, navigation destinations and a
 * subscription call to action) from a sealed list of view-model items. Each item subtype maps to a
 * fixed integer view type. That number picks the binding inflated in onCreateViewHolder, and the
 * item's subtype picks the bind method in onBindViewHolder, so the two mappings must stay in step.
 * Taps on destination rows and on the subscribe button pass the item's destination to the
 * constructor callback. The diff callback decides which rows are kept, moved or rebound when a new
 * list is submitted.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileMeListItemDestinationBinding
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileMeListItemGroupTitleBinding
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileMeListItemStatisticBinding
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileMeListItemSubscriptionCtaBinding
import java.text.NumberFormat

/**
 * Receives the destination of a tapped destination row or of the subscribe button; the adapter
 * only forwards it.
 */
internal class MeListAdapter(
    private val onDestinationClick: (DestinationType) -> Unit
) : ListAdapter<ListItemVmo, MeListAdapter.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Each row kind has one holder subclass that keeps its generated view binding, so the bind
     * methods reach child views directly.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class GroupTitle(
            val binding: ProfileMeListItemGroupTitleBinding
        ) : ViewHolder(binding.root)

        class Statistic(
            val binding: ProfileMeListItemStatisticBinding
        ) : ViewHolder(binding.root)

        class Destination(
            val binding: ProfileMeListItemDestinationBinding
        ) : ViewHolder(binding.root)

        class SubscriptionCallToAction(
            val binding: ProfileMeListItemSubscriptionCtaBinding
        ) : ViewHolder(binding.root)
    }

    /**
     * The numbers mean nothing beyond pairing with onCreateViewHolder: for example, a Statistic
     * item returns 4, so RecyclerView requests a type-4 holder and gets a Statistic holder. With
     * no else branch, this when must be exhaustive over the sealed type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItemVmo.GroupTitle -> 2
            is ListItemVmo.Destination -> 1
            is ListItemVmo.SubscriptionCallToAction -> 3
            is ListItemVmo.Statistic -> 4
        }
    }

    /**
     * Rows are inflated with attachToParent false because RecyclerView attaches them itself; an
     * unknown view type throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        1 -> ViewHolder.Destination(
            ProfileMeListItemDestinationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        2 -> ViewHolder.GroupTitle(
            ProfileMeListItemGroupTitleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        3 -> ViewHolder.SubscriptionCallToAction(
            ProfileMeListItemSubscriptionCtaBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        4 -> ViewHolder.Statistic(
            ProfileMeListItemStatisticBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

        else -> error("Unexpected viewType $viewType")
    }

    /**
     * The casts rely on getItemViewType having chosen the holder for this same item type; if the
     * two mappings diverge, a ClassCastException is thrown here.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ListItemVmo.GroupTitle -> onBindGroupTitleViewHolder(
                viewHolder = holder as ViewHolder.GroupTitle,
                item = item
            )
            is ListItemVmo.Destination -> onBindDestinationViewHolder(
                viewHolder = holder as ViewHolder.Destination,
                item = item
            )
            is ListItemVmo.SubscriptionCallToAction -> onBindSubscriptionCtaViewHolder(
                viewHolder = holder as ViewHolder.SubscriptionCallToAction,
                item = item
            )
            is ListItemVmo.Statistic -> onBindStatistic(
                viewHolder = holder as ViewHolder.Statistic,
                item = item
            )
        }
    }

    private fun onBindDestinationViewHolder(viewHolder: ViewHolder.Destination, item: ListItemVmo.Destination) {
        // The listener is replaced on every bind, so it captures the current item rather than one
        // from an earlier use of a recycled row.
        viewHolder.itemView.setOnClickListener {
            onDestinationClick(item.destination)
        }
        // Holders are recycled, so both the present and the absent case are handled; otherwise a
        // reused row would keep the previous item's icon.
        item.iconResId
            ?.let { iconResId ->
                viewHolder.binding.icon.apply {
                    setImageResource(iconResId)
                    isVisible = true
                }
            }
            ?: run { viewHolder.binding.icon.isGone = true }

        // A null title resource clears the text, so a recycled row shows no stale title.
        item.titleResId
            ?.let { viewHolder.binding.destinationTitle.text = viewHolder.itemView.context.getString(it) }
            ?: run { viewHolder.binding.destinationTitle.text = null }
    }

    private fun onBindGroupTitleViewHolder(viewHolder: ViewHolder.GroupTitle, item: ListItemVmo.GroupTitle) {
        viewHolder.binding.groupTitleTextview.text =
            viewHolder.itemView.context.getString(item.titleResId)
    }

    /**
     * Unlike destination rows, the listener goes on the subscribe button rather than on itemView.
     */
    private fun onBindSubscriptionCtaViewHolder(viewHolder: ViewHolder.SubscriptionCallToAction, item: ListItemVmo.SubscriptionCallToAction) {
        viewHolder.binding.subscribeButton.setOnClickListener {
            onDestinationClick(item.destination)
        }
    }

    private fun onBindStatistic(viewHolder: ViewHolder.Statistic, item: ListItemVmo.Statistic) {
        viewHolder.binding.apply {
            titleTextview.text = viewHolder.itemView.context.getString(item.titleResId)
            // Formats with the default locale's grouping, for example 12345 as "12,345" in an
            // English locale.
            countTextview.text = NumberFormat.getIntegerInstance().format(item.count)
        }
    }

    companion object {

        /**
         * Identity is checked per type: destinations and calls to action by destination, titles
         * and statistics by title resource. Rows of different types never match, so a type change
         * at one position becomes a removal plus an insertion.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItemVmo>() {

            override fun areItemsTheSame(oldItem: ListItemVmo, newItem: ListItemVmo): Boolean {
                return when {
                    oldItem is ListItemVmo.Destination && newItem is ListItemVmo.Destination -> {
                        oldItem.destination == newItem.destination
                    }
                    oldItem is ListItemVmo.GroupTitle && newItem is ListItemVmo.GroupTitle -> {
                        oldItem.titleResId == newItem.titleResId
                    }
                    oldItem is ListItemVmo.SubscriptionCallToAction && newItem is ListItemVmo.SubscriptionCallToAction -> {
                        oldItem.destination == newItem.destination
                    }
                    oldItem is ListItemVmo.Statistic && newItem is ListItemVmo.Statistic -> {
                        oldItem.titleResId == newItem.titleResId
                    }
                    else -> false
                }
            }

            // Statistic rows compare only the count, since areItemsTheSame already matched their
            // title. Other types compare with equals. A changed count rebinds just that row.
            override fun areContentsTheSame(oldItem: ListItemVmo, newItem: ListItemVmo): Boolean {
                return when {
                    oldItem is ListItemVmo.Destination && newItem is ListItemVmo.Destination -> {
                        oldItem == newItem
                    }
                    oldItem is ListItemVmo.GroupTitle && newItem is ListItemVmo.GroupTitle -> {
                        oldItem == newItem
                    }
                    oldItem is ListItemVmo.SubscriptionCallToAction && newItem is ListItemVmo.SubscriptionCallToAction -> {
                        oldItem == newItem
                    }
                    oldItem is ListItemVmo.Statistic && newItem is ListItemVmo.Statistic -> {
                        oldItem.count == newItem.count
                    }
                    else -> false
                }
            }
        }
    }
}
