/*
 * Shows search results in a RecyclerView as location rows mixed with ad slots and a footer image,
 * and picks a view holder for each item variant. Items arrive through setSearchResultsState. It
 * first sets up or tears down ads in the shared adSupport helper, then submits the list, which is
 * diffed with DIFF_CALLBACK. All ad holders use that one helper: attaching an ad holder starts ads
 * the first time and resumes them later, and detaching pauses them. A tap on a location row is
 * mapped from its adapter position back to the item's SearchResult and passed to
 * onSearchResultClick.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.model.AdNetwork
import com.brarator.adprovider.model.AdSize
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.mobile.feature.search.R
import com.quaderix.plugshare.mobile.feature.search.databinding.SearchResultItemBinding
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemAdaptiveAdBinding
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdaptiveAdListAdapterSupport
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdaptiveAdViewHolderSupport

internal class SearchResultListAdapter(
    context: Context,
    adProvider: AdProvider,
    onAdLoadFailed: () -> Unit,
    onAdCloseClick: () -> Unit,
    private val onSearchResultClick: (SearchResult) -> Unit
) : ListAdapter<SearchResultItemVmo, SearchResultListAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * One helper serves every advertisement holder and the public pause, resume and cleanup calls,
     * so ad lifecycle state is kept once per adapter rather than once per row.
     */
    private val adSupport =
        AdaptiveAdListAdapterSupport(context, adProvider, onAdLoadFailed, onAdCloseClick)

    var colorBlindModeEnabled: Boolean = false

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class SearchResult(
            val binding: SearchResultItemBinding,
            private val onClick: (position: Int) -> Unit
        ) : ViewHolder(binding.root) {

            init {
                binding.root.setOnClickListener {
                    // The position is read when the click happens, not when the row is bound, so
                    // it reflects moves made by later diffs; it can be NO_POSITION, which
                    // onSearchResultItemClick ignores.
                    onClick(bindingAdapterPosition)
                }
            }
        }

        class Advertisement(
            val binding: ListItemAdaptiveAdBinding,
            view: AdView?
        ) : ViewHolder(binding.root) {

            val adaptiveAdViewHolderSupport =
                AdaptiveAdViewHolderSupport(binding, view)
        }

        class FooterViewHolder(itemView: View) : ViewHolder(itemView) {
            init {
                // The footer layout must contain a view with id imageview that is an ImageView, or
                // this cast throws while the holder is being created.
                val imageView = itemView.findViewById<View>(R.id.imageview) as ImageView

                // The image is set once here, and onBindViewHolder does nothing for footers, so a
                // reused footer holder keeps this image.
                imageView.setImageResource(com.google.android.libraries.places.R.drawable.google_maps_attribution_image)
            }
        }
    }

    /**
     * Each variant maps to its own view type; this mapping must match the cases in
     * onCreateViewHolder, whose else branch throws on any other value.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SearchResultItemVmo.Location -> TYPE_NORMAL
            is SearchResultItemVmo.Advertisement -> TYPE_AD
            is SearchResultItemVmo.Footer -> TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> {
                val binding = SearchResultItemBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                ViewHolder.SearchResult(binding, ::onSearchResultItemClick)
            }

            TYPE_AD -> {
                val binding = ListItemAdaptiveAdBinding.inflate(
                    LayoutInflater.from(viewGroup.context),
                    viewGroup,
                    false
                )
                // Each ad holder is given whatever getAdView returns at creation time, which may
                // be null.
                ViewHolder.Advertisement(binding, adSupport.getAdView())
            }

            TYPE_FOOTER -> {
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.list_item_image_footer, viewGroup, false)
                ViewHolder.FooterViewHolder(view)
            }

            else -> error("Unexpected viewType $viewType")
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        when (holder) {
            is ViewHolder.Advertisement -> {
                // The first attach of any ad holder starts ads; every later attach resumes them,
                // because each detach pauses them.
                if (!adSupport.isStarted) {
                    adSupport.startAds()
                } else {
                    adSupport.resumeAds()
                }
            }

            is ViewHolder.SearchResult -> Unit
            is ViewHolder.FooterViewHolder -> Unit
        }
    }

    /**
     * Only ad holders react, and they pause ads through the shared helper when scrolled out of the
     * window.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        when (holder) {
            is ViewHolder.Advertisement -> adSupport.pauseAds()
            is ViewHolder.SearchResult -> Unit
            is ViewHolder.FooterViewHolder -> Unit
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // These casts depend on getItemViewType having chosen the holder for the same item
        // variant; if the two disagreed, a ClassCastException would be thrown.
        when (val item = getItem(position)) {
            is SearchResultItemVmo.Location -> onBindSearchResultViewHolder(
                viewHolder as ViewHolder.SearchResult,
                item
            )

            is SearchResultItemVmo.Advertisement -> onBindAdvertisementViewHolder(
                viewHolder as ViewHolder.Advertisement
            )

            is SearchResultItemVmo.Footer -> Unit
        }
    }

    private fun onBindSearchResultViewHolder(
        viewHolder: ViewHolder.SearchResult,
        vmo: SearchResultItemVmo.Location
    ) {
        viewHolder.binding.searchResultIcon.contentDescription = "${vmo.title} Icon"

        val iconResId = vmo.iconResId
        // With no icon id, the row falls back to a map vector tinted plugshare_blue; if create
        // returns null, the image is cleared.
        if (iconResId != null) {
            viewHolder.binding.searchResultIcon.setImageResource(iconResId)
        } else {
            viewHolder.binding.searchResultIcon.setImageDrawable(
                VectorDrawableCompat
                    .create(
                        viewHolder.binding.searchResultIcon.resources,
                        R.drawable.baseline_map_40,
                        null
                    )?.apply {
                        setTint(
                            ResourcesCompat.getColor(
                                viewHolder.binding.searchResultIcon.resources,
                                com.quaderix.plugshare.core.app.R.color.plugshare_blue,
                                null
                            )
                        )
                    }
            )
        }

        // The content descriptions repeat the visible text, so accessibility services read the
        // same title and second line.
        viewHolder.binding.searchResultTitle.text = vmo.title
        viewHolder.binding.searchResultTitle.contentDescription = vmo.title
        viewHolder.binding.searchResultLine2.text = vmo.line2
        viewHolder.binding.searchResultLine2.contentDescription = vmo.line2
    }

    private fun onBindAdvertisementViewHolder(viewHolder: ViewHolder.Advertisement) {
        adSupport.bindViewHolder(viewHolder.adaptiveAdViewHolderSupport)
    }

    private fun onSearchResultItemClick(position: Int) {
        // Taps that report NO_POSITION, for example on a row being removed, are dropped.
        if (position == RecyclerView.NO_POSITION) return

        // If the item at that position is no longer a location, for example after the list
        // changed, the tap is ignored.
        val vmo = getItem(position) as? SearchResultItemVmo.Location ?: return

        onSearchResultClick(vmo.searchResult)
    }

    fun cleanupAds() {
        adSupport.cleanupAds()
    }

    fun pauseAds() {
        adSupport.pauseAds()
    }

    fun resumeAds() {
        adSupport.resumeAds()
    }

    fun setSearchResultsState(
        searchResultsState: SearchResultsState.Normal,
        commitCallback: () -> Unit
    ) {
        // Ads are configured or cleaned up before submitList, so ad holders created for the new
        // list find the helper already in the right state.
        if (!searchResultsState.isShowAdvertisements) {
            adSupport.cleanupAds()
        } else {
            adSupport.initAds(
                AdNetwork.ASCENDEUM,
                AdUnit.SEARCH_LIST_VIEW_AD,
                AdSize.BANNER,
                null
            )
        }

        // commitCallback runs only after ListAdapter has diffed and committed the new list.
        submitList(searchResultsState.items) {
            commitCallback()
        }
    }
}
