/*
 * Drives a RecyclerView of map list rows: a load error, a no-results message, locations, an
 * advertisement and a trailing bottom spacer. setLocationListState takes a LocationListState,
 * turns ads on or releases them based on its targeting map, appends a spacer to a non-empty list
 * and submits it through ListAdapter diffing with DIFF_CALLBACK. Row kinds map to integers in
 * getItemViewType and back in onCreateViewHolder, and onBindViewHolder casts holders on the
 * strength of that mapping. Ad work goes to one AdaptiveAdListAdapterSupport, started, resumed and
 * paused as ad rows attach and detach. The spacer height is stored apart from the list and
 * reapplied by rebinding the last row.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.model.AdNetwork
import com.brarator.adprovider.model.AdSize
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import com.quaderix.plugshare.map.databinding.MapListItemLoadErrorBinding
import com.quaderix.plugshare.map.databinding.MapListItemMapLocationBinding
import com.quaderix.plugshare.map.databinding.MapListItemNoResultsFoundBinding
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemAdaptiveAdBinding
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdaptiveAdListAdapterSupport
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdaptiveAdViewHolderSupport

internal class LocationListAdapter(
    context: Context,
    adProvider: AdProvider,
    onAdLoadFailed: () -> Unit,
    onAdCloseClick: () -> Unit,
    private val mapMarkerCache: MapMarkerBitmapCache,
    private val onLocationClick: (ListItemVmo.Location) -> Unit,
) : ListAdapter<ListItemVmo, LocationListAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Applied as the spacer row's minimum height; it is 0 until setBottomSpacerHeight is called,
     * and keeping it here lets the height change without submitting a new list.
     */
    private var bottomSpacerHeight = 0
    /**
     * One helper shared by every ad row, so all Advertisement holders get their ad view and
     * lifecycle calls from the same place.
     */
    private val adSupport: AdaptiveAdListAdapterSupport = AdaptiveAdListAdapterSupport(context = context, adProvider = adProvider, onAdLoadFailed = onAdLoadFailed, onAdCloseClick = onAdCloseClick)

    fun setLocationListState(locationListState: LocationListState, commitCallback: () -> Unit) {
        val ad = locationListState.adTargetingMap
        // A targeting map turns ads on with a fixed network, unit and size, while null cleans up
        // any ads set up by an earlier state.
        if (ad != null) adSupport.initAds(AdNetwork.ASCENDEUM, AdUnit.LIST_VIEW_AD, AdSize.BANNER, ad) else cleanupAds()
        var items = locationListState.items
        // A non-empty list gets a trailing spacer item
        if (items.isNotEmpty()) {
            // The state's own list is copied, not changed; for example three locations become four
            // items with the spacer last, while an empty list stays empty so a spacer never shows
            // alone.
            val mutableList = locationListState.items.toMutableList()
            mutableList.add(ListItemVmo.BottomSpacer)
            items = mutableList.toList()
        }
        // commitCallback runs only after the diff has been applied, so callers see the new items
        // and positions.
        submitList(items) { commitCallback() }
    }

    fun setBottomSpacerHeight(height: Int) {
        bottomSpacerHeight = height

        // The spacer, when present, is the last item because setLocationListState appends it; an
        // empty list gives -1 and nothing is notified.
        val bottomSpacerPosition = itemCount - 1

        if (bottomSpacerPosition >= 0 && getItem(bottomSpacerPosition) is ListItemVmo.BottomSpacer) {
            // Rebinding just this row lets onBindBottomSpacerViewHolder apply the new height;
            // without a spacer the height is still kept for the next bind.
            notifyItemChanged(bottomSpacerPosition)
        }
    }

    var colorBlindModeEnabled: Boolean = false

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so a new ListItemVmo kind needs a number here and a matching
        // branch in onCreateViewHolder, or binding casts fail.
        return when (getItem(position)) {
            is ListItemVmo.LoadError -> 0
            is ListItemVmo.NoResultsFound -> 1
            is ListItemVmo.Location -> 2
            is ListItemVmo.Advertisement -> 3
            is ListItemVmo.BottomSpacer -> 4
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> ViewHolder.LoadError(MapListItemLoadErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            1 -> ViewHolder.NoLocationsMessage(MapListItemNoResultsFoundBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> ViewHolder.Location(MapListItemMapLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // Each ad holder receives the helper's current ad view, which may be null.
            3 -> ViewHolder.Advertisement(ListItemAdaptiveAdBinding.inflate(LayoutInflater.from(parent.context), parent, false), adSupport.getAdView())
            // A bare View is enough, since its only setting, the minimum height, is applied at
            // bind time.
            4 -> ViewHolder.BottomSpacer(View(parent.context))
            else -> error("Unexpected viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Error and no-results rows have fixed layouts and need no data, so only the other kinds
        // are bound.
        when (val item = getItem(position)) {
            is ListItemVmo.LoadError -> Unit
            is ListItemVmo.NoResultsFound -> Unit
            is ListItemVmo.Location -> onBindLocationViewHolder(holder as ViewHolder.Location, item)
            is ListItemVmo.Advertisement -> onBindAdvertisementViewHolder(holder as ViewHolder.Advertisement)
            is ListItemVmo.BottomSpacer -> onBindBottomSpacerViewHolder(holder as ViewHolder.BottomSpacer)
        }
    }

    /**
     * Ads start when an ad row first comes on screen, resume when it comes back and pause again when it leaves.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        when (holder) {
            is ViewHolder.Advertisement -> if (isAdStarted()) resumeAds() else startAds()
            else -> Unit
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        when (holder) {
            is ViewHolder.Advertisement -> pauseAds()
            else -> Unit
        }
    }

    fun isAdStarted(): Boolean {
        return adSupport.isStarted
    }

    private fun onBindAdvertisementViewHolder(viewHolder: ViewHolder.Advertisement) {
        adSupport.bindViewHolder(viewHolder.adaptiveAdViewHolderSupport)
    }

    private fun onBindBottomSpacerViewHolder(viewHolder: ViewHolder.BottomSpacer) {
        viewHolder.view.minimumHeight = bottomSpacerHeight
    }

    /**
     * Every branch sets or resets each part of the row, because a recycled holder can still show
     * the previous item's sponsor styling, icon or texts.
     */
    private fun onBindLocationViewHolder(viewHolder: ViewHolder.Location, item: ListItemVmo.Location) {
        viewHolder.binding.apply {
            if (item.isSponsored()) {
                root.setBackgroundResource(R.drawable.bg_location_sponsor_gradient)
                locationSponsorLogoImageview.visibility = View.VISIBLE
                locationSponsorTagTextview.visibility = View.VISIBLE
                Picasso.get()
                    .load(item.sponsorLogoUrl)
                    .into(locationSponsorLogoImageview)
            } else {
                root.background = null
                locationSponsorLogoImageview.visibility = View.GONE
                locationSponsorTagTextview.visibility = View.GONE
            }

            if (item.isSponsored()) {
                // The sponsor icon is loaded from the cached file for its URL, falling back to the
                // normal icon on error; !! throws if a sponsored item has no icon URL.
                Picasso.get()
                    .load(mapMarkerCache.getLocationSponsorIconCachedFile(item.sponsorIconUrl!!))
                    .error(item.iconResId)
                    .into(pinImageview)
            } else {
                pinImageview.setImageResource(item.iconResId)
            }

            nameTextview.text = item.name

            // Optional texts are hidden when null and shown otherwise, so a recycled row never
            // keeps another item's text.
            if (item.availability == null) {
                availabilityTextview.visibility = View.GONE
            } else {
                availabilityTextview.text = item.availability
                availabilityTextview.visibility = View.VISIBLE
            }

            if (item.plugTypes == null) {
                plugTypesTextview.visibility = View.GONE
            } else {
                plugTypesTextview.text = item.plugTypes
                plugTypesTextview.visibility = View.VISIBLE
            }

            if (item.distance == null) {
                distanceTextview.visibility = View.GONE
            } else {
                distanceTextview.visibility = View.VISIBLE
                distanceTextview.text = item.distance
            }

            plugscoreView.setPlugScore(item.plugScore)

            if (item.signInPrompt == null) {
                signInTextview.visibility = View.GONE
            } else {
                signInTextview.visibility = View.VISIBLE
                signInTextview.text = item.signInPrompt
            }

            // The listener is replaced on each bind so a click reports the item currently shown in
            // this row.
            root.setOnClickListener { onLocationClick(item) }
        }
    }

    fun pauseAds() {
        adSupport.pauseAds()
    }

    fun resumeAds() {
        adSupport.resumeAds()
    }

    fun startAds() {
        adSupport.startAds()
    }

    fun cleanupAds() {
        adSupport.cleanupAds()
    }

    /**
     * One subclass per view type, each holding just the binding or view its bind method needs.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class LoadError(val binding: MapListItemLoadErrorBinding) : ViewHolder(binding.root)

        class NoLocationsMessage(val binding: MapListItemNoResultsFoundBinding) : ViewHolder(binding.root)

        class Location(val binding: MapListItemMapLocationBinding) : ViewHolder(binding.root)

        class Advertisement(val binding: ListItemAdaptiveAdBinding, adView: AdView?) : ViewHolder(binding.root) {

            /**
             * Pairs the inflated ad layout with the shared ad view for adSupport.bindViewHolder.
             */
            val adaptiveAdViewHolderSupport = AdaptiveAdViewHolderSupport(binding, adView)

        }

        class BottomSpacer(val view: View) : ViewHolder(view)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItemVmo>() {
            // Locations are matched by id; every other kind matches any item of the same kind, so
            // a single error, message, ad or spacer row is treated as the same row across lists.
            override fun areItemsTheSame(oldItem: ListItemVmo, newItem: ListItemVmo): Boolean {
                return if (oldItem is ListItemVmo.LoadError && newItem is ListItemVmo.LoadError) {
                    true
                } else if (oldItem is ListItemVmo.NoResultsFound && newItem is ListItemVmo.NoResultsFound) {
                    true
                } else if (oldItem is ListItemVmo.Location && newItem is ListItemVmo.Location) {
                    oldItem.id == newItem.id
                } else if (oldItem is ListItemVmo.Advertisement && newItem is ListItemVmo.Advertisement) {
                    true
                } else oldItem is ListItemVmo.BottomSpacer && newItem is ListItemVmo.BottomSpacer
            }

            override fun areContentsTheSame(oldItem: ListItemVmo, newItem: ListItemVmo): Boolean {
                return if (oldItem is ListItemVmo.LoadError && newItem is ListItemVmo.LoadError) {
                    true
                } else if (oldItem is ListItemVmo.NoResultsFound && newItem is ListItemVmo.NoResultsFound) {
                    true
                } else if (oldItem is ListItemVmo.Location && newItem is ListItemVmo.Location) {
                    // Every field shown by the row is compared, so any change to it rebinds the row.
                    if (oldItem.iconResId != newItem.iconResId) return false
                    // A difference in any field returns false at once, and the row is rebound with
                    // the new item.
                    if (oldItem.name != newItem.name) return false
                    if (oldItem.distance != newItem.distance) return false
                    if (oldItem.plugScore != newItem.plugScore) return false
                    if (oldItem.availability != newItem.availability) return false
                    if (oldItem.plugTypes != newItem.plugTypes) return false
                    if (oldItem.signInPrompt != newItem.signInPrompt) return false
                    // Checking sponsorship, logo and icon URL makes a row that gains or loses a
                    // sponsor rebind and switch its styling.
                    if (oldItem.isSponsored() != newItem.isSponsored()) return false
                    if (oldItem.sponsorLogoUrl != newItem.sponsorLogoUrl) return false
                    if (oldItem.sponsorIconUrl != newItem.sponsorIconUrl) return false
                    true
                } else if (oldItem is ListItemVmo.Advertisement && newItem is ListItemVmo.Advertisement) {
                    // Ad rows always compare equal, so a new list never rebinds an existing ad row
                    // for content reasons.
                    true
                } else oldItem is ListItemVmo.BottomSpacer && newItem is ListItemVmo.BottomSpacer
            }
        }
    }
}
