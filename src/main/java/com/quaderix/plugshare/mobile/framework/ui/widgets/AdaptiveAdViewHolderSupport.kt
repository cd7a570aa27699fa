/*
 * Places a possibly shared ad view into a list item's container and keeps the loading spinner and
 * close button in step with the load state. bind hides the loading UI when the ad is loaded or
 * absent, and shows the close button only when a close callback is given. It also installs a
 * listener that forwards every ad event to an optional delegate. When the ad loads, that listener
 * hides the loading UI, applies the close setting and re-attaches the view, since another item may
 * have taken it meanwhile.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.brarator.adprovider.adlistener.AdListener
import com.brarator.adprovider.model.AdView
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemAdaptiveAdBinding

class AdaptiveAdViewHolderSupport(
    private val binding: ListItemAdaptiveAdBinding,
    private val adView: AdView?,
) {
    private var isCloseEnabled: Boolean = false
    private var currentAdView: View? = null

    /**
     * Drops a different view that was attached earlier and detaches the ad from any other parent.
     * The ad is added only if it has no parent, because ViewGroup.addView throws for a view that
     * already has one, so repeated calls leave it attached once.
     */
    private fun addAdViewToContainer(adView: View) {
        if (currentAdView != adView) {
            currentAdView?.also {
                binding.adContainer.removeView(it)
            }

            currentAdView = adView
        }

        if (adView.parent != null && adView.parent != binding.adContainer) {
            val viewParent = adView.parent
            if (viewParent is ViewGroup) {
                viewParent.removeView(adView)
            }
        }

        if (adView.parent == null) {
            binding.adContainer.addView(adView)
        }
    }

    private fun bindAdView(adView: AdView, adListenerDelegate: AdListener?) {
        addAdViewToContainer(adView.view)

        // A new listener is set on each bind. Passing the adapter support's listener as the
        // delegate keeps its status tracking working.
        adView.setAdListener(
            object : AdListener {
                override fun onAdClicked() {
                    adListenerDelegate?.onAdClicked()
                }

                override fun onAdClosed() {
                    adListenerDelegate?.onAdClosed()
                }

                override fun onAdFailedToLoad(errorMessage: String?) {
                    adListenerDelegate?.onAdFailedToLoad(errorMessage)
                }

                override fun onAdLoaded(adView: View) {
                    hideLoadingUi()

                    // This reads isCloseEnabled from the latest bind, because the load may finish
                    // after bind has returned.
                    binding.adCloseButton.isVisible = isCloseEnabled
                    addAdViewToContainer(adView)
                    adListenerDelegate?.onAdLoaded(adView)
                }

                override fun onAdOpened() {
                    adListenerDelegate?.onAdOpened()
                }
            },
        )
    }

    private fun hideLoadingUi() {
        binding.adContainer.background = null
        binding.progressBar.isGone = true
    }

    fun bind(
        isAdLoaded: Boolean,
        isAdResumed: Boolean,
        onCloseClick: (() -> Unit)? = null,
        adListenerDelegate: AdListener? = null,
    ) {
        if (isAdLoaded || adView == null) {
            hideLoadingUi()
        }

        // For example, AdaptiveAdViewHolder binds with no callback, so isCloseEnabled is false and
        // its close button never shows.
        isCloseEnabled = onCloseClick != null

        binding.adCloseButton.isVisible = isAdLoaded && isCloseEnabled
        binding.adCloseButton.setOnClickListener {
            onCloseClick?.invoke()
        }

        adView?.let { adView ->
            bindAdView(adView = adView, adListenerDelegate = adListenerDelegate)

            if (isAdResumed) {
                adView.onResumeAd()
            }
        }
    }
}
