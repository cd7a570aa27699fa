/*
 * Manages the lifecycle of one ad view for a list adapter. initAds creates and configures the view
 * once, startAds, resumeAds and pauseAds drive loading and pausing, and cleanupAds destroys the
 * view and resets all state. One shared listener records the load status, pauses on failure and
 * reports the failure to the caller. bindViewHolder hands that status, the pause flag, the close
 * callback and the listener to a view holder helper. A load only begins once the support is
 * started and not paused, so initAds and startAds work in either order.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.content.Context
import android.view.View
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.adlistener.AdListener
import com.brarator.adprovider.model.AdNetwork
import com.brarator.adprovider.model.AdSize
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdaptiveAdListAdapterSupport(
    private val context: Context,
    private val adProvider: AdProvider,
    private val onAdLoadFailed: () -> Unit,
    private val onAdCloseClick: () -> Unit,
) : KoinComponent {
    private var adConfiguration: AdConfiguration? = null
    private var adLoadStatus: AdLoadStatus = AdLoadStatus.NotLoaded
    private val remoteConfigProvider: RemoteConfigProvider by inject()
    private var started = false
    private var isPaused = false

    private val adListener = object : AdListener {
        override fun onAdClicked() = Unit
        override fun onAdClosed() = Unit
        // Failed is a status that resumeAds ignores, so no reload happens until cleanupAds resets
        // the status to NotLoaded.
        override fun onAdFailedToLoad(errorMessage: String?) {
            adLoadStatus = AdLoadStatus.Failed
            pauseAds()
            onAdLoadFailed()
        }

        override fun onAdLoaded(adView: View) {
            adLoadStatus = AdLoadStatus.Loaded
            // A load can finish after pauseAds has run, so the newly loaded view is paused here to
            // match the paused flag.
            if (isPaused) {
                adConfiguration?.adView?.onPauseAd()
            }
        }

        override fun onAdOpened() = Unit
    }

    fun bindViewHolder(viewHolderSupport: AdaptiveAdViewHolderSupport) {
        viewHolderSupport.bind(
            isAdLoaded = adLoadStatus == AdLoadStatus.Loaded,
            isAdResumed = !isPaused,
            onCloseClick = onAdCloseClick,
            adListenerDelegate = adListener,
        )
    }

    /**
     * This also clears started, so a later startAds runs again; initAds must be called again to
     * create a new view.
     */
    fun cleanupAds() {
        adConfiguration?.adView?.onDestroyAd()
        adConfiguration = null
        adLoadStatus = AdLoadStatus.NotLoaded
        started = false
    }

    fun getAdView() = adConfiguration?.adView

    fun initAds(
        adNetwork: AdNetwork,
        adUnit: AdUnit,
        adSize: AdSize,
        adTargetingMap: Map<String, String>?,
    ) {
        // Only the first call creates a view. Later calls, including their network, size and
        // targeting, are ignored until cleanupAds clears the configuration.
        if (adConfiguration == null) {
            val adView = adProvider.getAd(context, adNetwork, adUnit, adSize)
            adConfiguration = AdConfiguration(
                adView = adView,
                adTargetingMap = adTargetingMap,
            ).also { configuration ->
                configuration.adView.setAdListener(adListener)
                configuration.adView.setRefreshInterval(remoteConfigProvider.adRefreshIntervalMillis())
                if (isStarted && !isPaused) {
                    loadAdView(configuration)
                }
            }
        }
    }

    val isStarted: Boolean
        get() = started

    fun pauseAds() {
        isPaused = true
        adConfiguration?.adView?.onPauseAd()
    }

    /**
     * Before startAds this does nothing. A Loaded view is resumed and a NotLoaded one starts
     * loading; Loading and Failed are left alone.
     */
    fun resumeAds() {
        if (!isStarted) {
            return
        }

        isPaused = false
        adConfiguration?.also { configuration ->
            when (adLoadStatus) {
                AdLoadStatus.Loaded -> configuration.adView.onResumeAd()
                AdLoadStatus.NotLoaded -> loadAdView(configuration)
                else -> Unit
            }
        }
    }

    fun startAds() {
        if (isStarted) {
            return
        }
        started = true
        isPaused = false

        resumeAds()
    }

    private fun loadAdView(adConfiguration: AdConfiguration) {
        // The status is set before loadAd so that a listener callback, even one delivered during
        // the call, decides the final status.
        adLoadStatus = AdLoadStatus.Loading
        adConfiguration.adView.loadAd(adConfiguration.adTargetingMap)
    }

    private data class AdConfiguration(
        val adView: AdView,
        val adTargetingMap: Map<String, String>? = null,
    )

    private enum class AdLoadStatus {
        NotLoaded,
        Loading,
        Loaded,
        Failed,
    }
}
