/*
 * Shows a banner ad that reloads itself on a timer. Each cycle first sends a DTBAdRequest for bid
 * parameters, then loads a POBBannerView whose DFPBannerEventHandler adds those parameters and
 * other custom targeting to the Ad Manager request. Control runs loadAd → makeRequest → DTB
 * callback → loadBannerAds → banner listener. On success, or on a failure that is not retried, the
 * listener calls scheduleRefresh, which posts refreshRunnable to call makeRequest again. For
 * non-adaptive units, the last received creative size fixes the next request size and a new
 * view/handler pair is built each cycle, while shownAd keeps the on-screen view alive until its
 * replacement arrives. bannerAdsOn and isDestroyed stop makeRequest and scheduleRefresh; the
 * pause, resume and destroy overrides set them.
 */
package com.brarator.adprovider.ad

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pubmatic.sdk.common.POBAdSize
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler
import com.brarator.adprovider.R
import com.brarator.adprovider.adlistener.AdListener
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView

// class to prepare d banner ad
class AscendeumAd(
    context: Context,
    private val testAds: Boolean = false,
    adUnit: AdUnit,
    adSizes: List<com.brarator.adprovider.model.AdSize>,
) : AdView {

    private val TAG = "ascAd"
    /**
     * Set false by onPauseAd and onDestroyAd; while false, makeRequest and scheduleRefresh return
     * at once, and onResumeAd sets it back and starts a request.
     */
    private var bannerAdsOn = true
    /**
     * Delay in milliseconds handed to postDelayed. After construction it changes only through
     * sanitizeRefreshInterval, so it is never below 10,000.
     */
    @Volatile
    private var adsRefreshInterval = DEFAULT_REFRESH_INTERVAL_MILLIS
    /**
     * Bound to the main looper, so refreshRunnable runs on the main thread; the same handler is
     * used to post and to remove it.
     */
    private val mAdHandler = Handler(Looper.getMainLooper())

    /**
     * Null until the first onAdReceived. Once set on a non-adaptive unit, it sizes both the DTB
     * request and the single-size handler of the next cycle.
     */
    private var renderAdSize: AdSize? = null
    /**
     * Taken from the first entry of adSizes. It sizes the DTB request until renderAdSize is known,
     * and on adaptive units it always does.
     */
    private var preferredAdSize: AdSize = AdSize.BANNER
    private var slotUUID: String = ""

    /**
     * The view currently loading or showing; getView returns whichever one is assigned when it is
     * called.
     */
    private var adView: POBBannerView
    private var adProListener: AdListener? = null

    private var eventHandler: DFPBannerEventHandler
    /** The view last handed to the listener, with its handler: kept until a newer view is received. */
    private var shownAd: Pair<POBBannerView, DFPBannerEventHandler>? = null
    /**
     * True whenever the path contains "ListingView", which also matches "SearchListingView" paths.
     */
    private var isAdaptiveAd = false

    /**
     * One allowed retry per configured size: with two sizes, two immediate retries follow
     * retryable failures before the timer takes over.
     */
    private var maxRetryCount = adSizes.size
    private var retryCount: Int = 0

    private val adUnitPath: String

    private val mContext: Context
    private val appVersionName: String
    /**
     * Per-path counter sent as "refreshIteration"; it holds only the key seeded in init.
     */
    private var targetingKeysMap = HashMap<String, Int>()
    /**
     * Replaced by loadAd when a non-null map is given; every entry is added to each Ad Manager
     * request.
     */
    private var uiCustomKeysMap = mapOf<String, String>()
    private var refreshRunnable: Runnable? = null
    /**
     * Set first in onDestroyAd so DTB and banner callbacks still in flight return without building
     * or scheduling anything.
     */
    @Volatile
    private var isDestroyed = false

    companion object {
        const val DEFAULT_REFRESH_INTERVAL_MILLIS = 20_000L
        const val MIN_REFRESH_INTERVAL_MILLIS = 10_000L

        /**
         * Non-positive values fall back to the default and small ones are raised: 0 or -5 →
         * 20,000, 5,000 → 10,000, 30,000 stays 30,000.
         */
        internal fun sanitizeRefreshInterval(intervalMillis: Long): Long {
            if (intervalMillis <= 0L) return DEFAULT_REFRESH_INTERVAL_MILLIS
            return intervalMillis.coerceAtLeast(MIN_REFRESH_INTERVAL_MILLIS)
        }
    }

    init {
        // initializing variables
        mContext = context
        slotUUID = getApsSlotUUId(adUnit)
        // Must be assigned before isAdaptiveAd and getAdaptiveBannerAdSize, which both read
        // adUnitPath.
        adUnitPath = toGAMAdUnitPath(adUnit)

        // Seeds the counter so the first request carries refreshIteration "0".
        targetingKeysMap[adUnitPath] = 0

        // first() throws NoSuchElementException when adSizes is empty.
        preferredAdSize = toGoogleAdSize(adSizes.first())

        // ascendeum setup
        isAdaptiveAd = adUnitPath.contains("ListingView")

        // Adaptive units give the handler the inline adaptive size plus a fixed list of mediation
        // sizes; the isTablet resource decides which list.
        if (isAdaptiveAd) {
            val adaptiveBannerAdSize = getAdaptiveBannerAdSize()
            val mediationAdSizes =
                if (context.resources.getBoolean(R.bool.isTablet)) {
                    arrayOf(POBAdSize.BANNER_SIZE_468x60, POBAdSize.BANNER_SIZE_728x90)
                } else {
                    if (adUnitPath.contains("SearchListingView")) {
                        arrayOf(
                            POBAdSize(300, 50), POBAdSize.BANNER_SIZE_320x50,
                            POBAdSize.BANNER_SIZE_320x100
                        )
                    } else {
                        arrayOf(
                            POBAdSize(300, 50), POBAdSize.BANNER_SIZE_320x50
                        )
                    }
                }
            eventHandler = DFPBannerEventHandler(
                context,
                adUnitPath,
                adaptiveBannerAdSize,
                mediationAdSizes
            )
        } else {
            // Non-adaptive units offer every given size, in the given order.
            val gamAdSizes = adSizes.map { toGoogleAdSize(it) }
            eventHandler = DFPBannerEventHandler(
                context,
                adUnitPath,
                *gamAdSizes.toTypedArray()
            )
        }

        // Only the first view is built here; nothing is requested until loadAd calls makeRequest.
        adView = POBBannerView(
            mContext,
            getPublisherKey(),
            getProfileKey(),
            adUnitPath,
            eventHandler
        )

        // reload ads when the refresh is due
        refreshRunnable = Runnable {
            makeRequest()
        }

        // Read only when the config listener builds a request, so assigning it last in init is
        // enough.
        appVersionName = getAppVersionName(context)
    }

    private fun toGoogleAdSize(adSize: com.brarator.adprovider.model.AdSize): com.google.android.gms.ads.AdSize {
        return when (adSize) {
            com.brarator.adprovider.model.AdSize.BANNER -> com.google.android.gms.ads.AdSize.BANNER
            com.brarator.adprovider.model.AdSize.LARGE_BANNER -> com.google.android.gms.ads.AdSize.LARGE_BANNER
            com.brarator.adprovider.model.AdSize.FULL_BANNER -> com.google.android.gms.ads.AdSize.FULL_BANNER
            com.brarator.adprovider.model.AdSize.MEDIUM_RECTANGLE -> com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
            com.brarator.adprovider.model.AdSize.LEADERBOARD -> com.google.android.gms.ads.AdSize.LEADERBOARD
        }
    }

    // getting adaptive Ad size
    private fun getAdaptiveBannerAdSize(): com.google.android.gms.ads.AdSize {
        // Width is converted from pixels to dp: 1080 px at density 2.625 gives 411.4, truncated to
        // 411. SearchListingView units pass 100 as the height bound, others pass 50.
        val displayMetrics: DisplayMetrics = mContext.resources.displayMetrics
        val adWidthPixels = displayMetrics.widthPixels
        val density = displayMetrics.density

        val adWidth = (adWidthPixels / density).toInt()

        return if (adUnitPath.contains("SearchListingView")) {
            com.google.android.gms.ads.AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100)
        } else com.google.android.gms.ads.AdSize.getInlineAdaptiveBannerAdSize(adWidth, 50)
    }

    private fun getAppVersionName(context: Context): String {
        try {
            // A package that cannot be found yields an empty string, which is still sent as
            // app_version.
            return context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }

    // getting AD Ascendum slot UUID
    private fun getApsSlotUUId(adUnit: AdUnit): String {
        // The slot id chosen here is paired with the width and height in every DTBAdSize this
        // class sends.
        return if (testAds) {
            when (adUnit) {
                AdUnit.MAP_TOP -> "54fb2d08-c222-40b1-8bbe-4879322dc04b"
                AdUnit.LDV_INLINE -> "54fb2d08-c222-40b1-8bbe-4879322dc04b"
                AdUnit.LDV_REC -> "54fb2d08-c222-40b1-8bbe-4879322dc04b"
                AdUnit.LIST_VIEW_AD -> "54fb2d08-c222-40b1-8bbe-4879322dc04b"
                AdUnit.SEARCH_LIST_VIEW_AD -> "54fb2d08-c222-40b1-8bbe-4879322dc04b"
                AdUnit.TRIP_LIST_TOP -> "TODO"
            }
        } else {
            when (adUnit) {
                AdUnit.MAP_TOP -> "YOUR_APS_SLOT_UUID_MAP_TOP"
                AdUnit.LDV_INLINE -> "YOUR_APS_SLOT_UUID_LDV_INLINE"
                AdUnit.LDV_REC -> "YOUR_APS_SLOT_UUID_LDV_REC"
                AdUnit.LIST_VIEW_AD -> "YOUR_APS_SLOT_UUID_LIST_VIEW"
                AdUnit.SEARCH_LIST_VIEW_AD -> "YOUR_APS_SLOT_UUID_SEARCH_LIST_VIEW"
                AdUnit.TRIP_LIST_TOP -> "TODO"
            }
        }
    }

    // getting ascendum pubMatic profile key
    private fun getProfileKey(): Int = when (testAds) {
        // Passed to each POBBannerView constructor, together with getPublisherKey, whenever a view
        // is built.
        true -> 1165
        else -> 6976

    }

    // getting publisher key
    private fun getPublisherKey(): String = when (testAds) {
        true -> "156276"
        else -> "YOUR_PUBLISHER_KEY"
    }

    /**
     * Called from both DTB callbacks, possibly after onDestroyAd, hence the isDestroyed check.
     * From the second cycle on, non-adaptive units get a new handler limited to renderAdSize. The
     * old view is destroyed here only if it was never shown, such as one that failed.
     */
    private fun loadBannerAds(response: DTBAdResponse?) {
        if (isDestroyed) return
        if (renderAdSize != null && isAdaptiveAd.not()) {
            // The shown view stays up while its replacement loads; one never shown goes now.
            if (adView !== shownAd?.first) {
                adView.destroy()
                eventHandler.destroy()
            }
            eventHandler = DFPBannerEventHandler(mContext, adUnitPath, renderAdSize!!)
            adView = POBBannerView(
                mContext,
                getPublisherKey(),
                getProfileKey(),
                adUnitPath,
                eventHandler
            )
        }

        // Captured so onAdReceived pairs the view with the handler that loaded it, even after the
        // eventHandler field has been replaced by a later cycle.
        val handler = eventHandler
        // Runs for each Ad Manager request. Targeting is added in this order: DTB custom params
        // (skipped when the DTB request failed), refreshIteration, the UI keys, then app_version.
        eventHandler.setConfigListener { adManagerAdView: AdManagerAdView, request: AdManagerAdRequest.Builder, _: POBBid? ->

            response?.let {
                val entries = response.defaultDisplayAdsRequestCustomParams
                if (entries != null) {
                    for (entry in entries) {
                        request.addCustomTargeting(entry.key, entry.value)
                    }
                }
            }
            // Matches only when the request's unit id equals adUnitPath. The first request sends
            // "0" and stores 1; the next sends "1".
            targetingKeysMap.forEach {
                val key = it.key
                if (key == adManagerAdView.adUnitId) {
                    var value = it.value
                    request.addCustomTargeting("refreshIteration", value.toString())
                    value++
                    targetingKeysMap[key] = value
                }
            }

            for ((key, value) in uiCustomKeysMap) {
                request.addCustomTargeting(key, value)
            }

            request.addCustomTargeting("app_version", appVersionName)
        }

        // block auto refresh
        adView.pauseAutoRefresh()

        // initiate adView loadAd to load adManger ads
        adView.loadAd()

        adView.setListener(object : POBBannerView.POBBannerViewListener() {
            override fun onAdReceived(bannerView: POBBannerView) {
                // Any creative size missing from the mapping becomes BANNER, so the next
                // non-adaptive cycle requests 320x50.
                renderAdSize = toGoogleAdSize(bannerView.creativeSize)
                adProListener?.onAdLoaded(bannerView)
                // The view it replaces on screen is released now.
                shownAd?.takeIf { it.first !== bannerView }?.let { it.first.destroy(); it.second.destroy() }
                // Recorded so the next loadBannerAds keeps this view instead of destroying it.
                shownAd = bannerView to handler
                // A success clears earlier retries and restarts the refresh delay.
                resetRetryCount()
                scheduleRefresh()
            }

            override fun onAdOpened(bannerView: POBBannerView) {
                adProListener?.onAdOpened()
            }

            override fun onAdClosed(bannerView: POBBannerView) {
                adProListener?.onAdClosed()
            }

            override fun onAppLeaving(bannerView: POBBannerView) {
            }

            override fun onAdFailed(adView: POBBannerView, error: POBError) {
                Log.d(TAG, "onAdFailed ${error.errorCode} : ${error.errorMessage}")
                adProListener?.onAdFailedToLoad(error.errorMessage)
                // These codes lead to an immediate new request through retryingAdRequest; any
                // other error waits a full refresh interval.
                when (error.errorCode) {
                    1003,
                    1007,
                    1005,
                    1004 -> {
                        retryingAdRequest()
                    }

                    else -> {
                        resetRetryCount()
                        scheduleRefresh()
                    }
                }
            }

            override fun onAdClicked(bannerView: POBBannerView) {
                adProListener?.onAdClicked()
            }
        })
    }

    // make apsADRequest to fetch bidding details
    private fun makeRequest() {
        // Each call builds a new DTBAdRequest sized from renderAdSize for non-adaptive units that
        // have shown an ad, otherwise from preferredAdSize.
        if (!bannerAdsOn || isDestroyed) return
        val adLoader = DTBAdRequest()
        if (renderAdSize != null && isAdaptiveAd == false) {
            adLoader.setSizes(
                DTBAdSize(renderAdSize!!.width, renderAdSize!!.height, slotUUID)
            )
        } else {
            adLoader.setSizes(
                DTBAdSize(
                    preferredAdSize.width,
                    preferredAdSize.height,
                    slotUUID
                )
            )

        }
        // Refresh of the DTB request is also turned off, leaving this class's timer in charge.
        adLoader.pauseAutoRefresh()
        adLoader.loadAd(object : DTBAdCallback {
            // Both outcomes load the banner; a failure only means no DTB parameters are added.
            override fun onSuccess(adResponse: DTBAdResponse) {
                // ASC ads GET success
                loadBannerAds(adResponse)
            }

            override fun onFailure(adError: AdError) {
                // ASC ads GET failure
                loadBannerAds(null)
            }

        })
    }

    /**
     * Matches the listed PubMatic sizes exactly; anything else, such as 300x50, maps to BANNER.
     */
    private fun toGoogleAdSize(creativeSize: POBAdSize): AdSize {
        if (creativeSize == POBAdSize.BANNER_SIZE_320x50) {
            return AdSize.BANNER
        } else if (creativeSize == POBAdSize.BANNER_SIZE_320x100) {
            return AdSize.LARGE_BANNER
        } else if (creativeSize == POBAdSize.BANNER_SIZE_300x250) {
            return AdSize.MEDIUM_RECTANGLE
        } else if (creativeSize == POBAdSize.BANNER_SIZE_468x60) {
            return AdSize.FULL_BANNER
        } else if (creativeSize == POBAdSize.BANNER_SIZE_728x90) {
            return AdSize.LEADERBOARD
        }
        return AdSize.BANNER
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    private fun retryingAdRequest() {
        // With maxRetryCount 2: the first failure sets retryCount to 1 and retries, the second
        // sets it to 2 and retries, and the third resets it and schedules a refresh.
        if (retryCount >= maxRetryCount) {
            resetRetryCount()
            scheduleRefresh()
            return
        }
        retryCount++
        makeRequest()
    }

    /**
     * Removing the pending runnable first keeps at most one refresh queued, and each call restarts
     * the full delay.
     */
    private fun scheduleRefresh() {
        if (!bannerAdsOn || isDestroyed) return
        refreshRunnable?.let {
            mAdHandler.removeCallbacks(it)
            mAdHandler.postDelayed(it, adsRefreshInterval)
        }
    }

    /**
     * Besides naming the Ad Manager unit, the path decides isAdaptiveAd and, through
     * "SearchListingView", the sizes used.
     */
    private fun toGAMAdUnitPath(adUnit: AdUnit): String {
        return if (testAds) {
            when (adUnit) {
                AdUnit.MAP_TOP -> "/15671365/pm_sdk/PMSDK-Demo-App-Banner"
                AdUnit.LDV_INLINE -> "/15671365/pm_sdk/PMSDK-Demo-App-Banner"
                AdUnit.LDV_REC -> "/15671365/pm_sdk/PMSDK-Demo-App-Banner"
                AdUnit.LIST_VIEW_AD -> "/6499/example/banner"
                AdUnit.SEARCH_LIST_VIEW_AD -> "/6499/example/banner"
                AdUnit.TRIP_LIST_TOP -> "TODO"
            }
        } else {
            when (adUnit) {
                AdUnit.MAP_TOP -> "/YOUR_NETWORK_CODE/ExampleApp_Android/MapView"
                AdUnit.LDV_INLINE -> "/YOUR_NETWORK_CODE/ExampleApp_Android/LocationDetailView"
                AdUnit.LDV_REC -> "/YOUR_NETWORK_CODE/ExampleApp_Android/LocationDetailView_Rectangle"
                AdUnit.LIST_VIEW_AD -> "/YOUR_NETWORK_CODE/ExampleApp_Android/ListingView"
                AdUnit.SEARCH_LIST_VIEW_AD -> "/YOUR_NETWORK_CODE/ExampleApp_Android/SearchListingView"
                AdUnit.TRIP_LIST_TOP -> "TODO"
            }
        }
    }

    // loading ad caller
    override fun loadAd(uiCustomKeysMap: Map<String, String>?) {
        // A null map keeps the keys from an earlier call.
        uiCustomKeysMap?.let { this.uiCustomKeysMap = uiCustomKeysMap }
        // make ads apsRequest
        makeRequest()
    }

    // destroy all ads and its variables
    override fun onDestroyAd() {
        // Repeat calls do nothing. The current view and handler are destroyed, the shown pair too
        // when it is a different view, and any pending refresh is removed.
        if (isDestroyed) return
        isDestroyed = true
        bannerAdsOn = false
        adProListener = null
        adView.destroy()
        eventHandler.destroy()
        shownAd?.takeIf { it.first !== adView }?.let { it.first.destroy(); it.second.destroy() }
        refreshRunnable?.let { mAdHandler.removeCallbacks(it) }
    }

    // pause auto refresh caller
    override fun onPauseAd() {
        // Views are kept. A request already in flight can still load and show, but its
        // scheduleRefresh returns early, so the cycle stops.
        bannerAdsOn = false
        refreshRunnable?.let { mAdHandler.removeCallbacks(it) }
    }

    // resume auto refresh caller
    override fun onResumeAd() {
        // Acts only after a pause and before destruction, and requests at once instead of waiting
        // an interval.
        if (!bannerAdsOn && !isDestroyed) {
            bannerAdsOn = true
            // ready to refresh ads
            makeRequest()
        }
    }

    // add ad listener
    override fun setAdListener(adProListener: AdListener?) {
        this.adProListener = adProListener
    }

    /**
     * Takes effect at the next scheduleRefresh. A warning is logged whenever the value was
     * changed, as 5,000 → 10,000.
     */
    override fun setRefreshInterval(intervalValue: Long) {
        adsRefreshInterval = sanitizeRefreshInterval(intervalValue)
        if (adsRefreshInterval != intervalValue) {
            Log.w(TAG, "Refresh interval $intervalValue ms is invalid, using $adsRefreshInterval ms")
        }
    }

    /**
     * On non-adaptive units the view is replaced each cycle, so a view returned earlier may differ
     * from the one later passed to onAdLoaded.
     */
    override fun getView(): View {
        return adView
    }
}
