/*
 * Wraps a list item for an ad and delegates to AdaptiveAdViewHolderSupport. bind treats the ad as
 * loaded and resumed and passes no close callback, so the close button stays hidden.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import androidx.recyclerview.widget.RecyclerView
import com.brarator.adprovider.model.AdView
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemAdaptiveAdBinding

class AdaptiveAdViewHolder(
    binding: ListItemAdaptiveAdBinding,
    adView: AdView?,
) : RecyclerView.ViewHolder(binding.root) {
    private val adaptiveAdViewHolderSupport = AdaptiveAdViewHolderSupport(
        binding = binding,
        adView = adView,
    )

    fun bind() {
        adaptiveAdViewHolderSupport.bind(
            isAdLoaded = true,
            isAdResumed = true,
        )
    }
}
