/*
 * Holds the view type ids and the diff rules that SearchResultListAdapter uses. ListAdapter asks
 * DIFF_CALLBACK whether an old and a new item are the same row and whether that row's content
 * changed. Footers and advertisements are matched by variant alone, so any footer matches any
 * footer. Location rows are matched by id and compared by markerStats, title and line2.
 */
@file:JvmName("SearchResultListAdapterKt")

package com.quaderix.plugshare.mobile.feature.search.ui.search

import androidx.recyclerview.widget.DiffUtil

/**
 * The three ids must be distinct, because getItemViewType and onCreateViewHolder switch on them.
 */
internal const val TYPE_NORMAL = 0
internal const val TYPE_AD = 1
internal const val TYPE_FOOTER = 2

internal val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SearchResultItemVmo>() {

    override fun areItemsTheSame(
        oldItem: SearchResultItemVmo,
        newItem: SearchResultItemVmo
    ): Boolean = when (oldItem) {
        is SearchResultItemVmo.Footer -> newItem is SearchResultItemVmo.Footer
        is SearchResultItemVmo.Advertisement -> newItem is SearchResultItemVmo.Advertisement
        is SearchResultItemVmo.Location -> {
            // A location never matches a non-location, so a change of variant at one spot becomes
            // a removal and an insertion.
            when (newItem) {
                is SearchResultItemVmo.Location -> oldItem.id == newItem.id

                is SearchResultItemVmo.Advertisement,
                is SearchResultItemVmo.Footer -> false
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: SearchResultItemVmo,
        newItem: SearchResultItemVmo
    ): Boolean = when (oldItem) {
        is SearchResultItemVmo.Footer -> newItem is SearchResultItemVmo.Footer
        is SearchResultItemVmo.Advertisement -> newItem is SearchResultItemVmo.Advertisement
        is SearchResultItemVmo.Location -> {
            when (newItem) {
                is SearchResultItemVmo.Location -> when {
                    // Only these three fields decide; two locations that differ only in iconResId
                    // count as unchanged and are not rebound.
                    oldItem.markerStats != newItem.markerStats -> false
                    oldItem.title != newItem.title -> false
                    oldItem.line2 != newItem.line2 -> false
                    else -> true
                }

                is SearchResultItemVmo.Advertisement,
                is SearchResultItemVmo.Footer -> false
            }
        }
    }
}
