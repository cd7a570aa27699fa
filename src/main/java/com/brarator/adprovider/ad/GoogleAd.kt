/*
 * Wraps an Ad Manager banner view behind the app's AdView interface, so callers load and manage
 * banner ads without touching Google SDK types. Construction does three things: it resolves the ad
 * unit ID from the model unit and the testAds flag, chooses between an inline adaptive size and
 * the caller's fixed sizes, and draws one random floorTest value for the instance. loadAd sends
 * that value with every request, and setAdListener forwards Google callbacks to the app's
 * listener.
 */
package com.brarator.adprovider.ad

import android.content.Context
import android.util.Log
import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView

import kotlin.random.Random

class GoogleAd(
    context: Context,
    private val testAds: Boolean = false,
    adUnit: AdUnit,
    adSizes: List<com.brarator.adprovider.model.AdSize>
) : AdView {
    /**
     * Stays "False" unless the init block's draw replaces it; the value is fixed for the life of
     * this instance and sent with every request.
     */
    private var floorTest = "False"

    private val adView: AdManagerAdView = AdManagerAdView(context)
    /**
     * True only when the resolved ID contains "banner", which among the mapped IDs holds just for
     * LIST_VIEW_AD and SEARCH_LIST_VIEW_AD in test mode. It is evaluated before init because
     * property initializers and init blocks run in declaration order, and testAds is already set
     * as a constructor property.
     */
    private var isAdaptiveAd = toGoogleAdUnitId(adUnit).contains("banner")

    override fun getView(): View = adView

    override fun loadAd(map: Map<String, String>?) {
        val request = AdManagerAdRequest.Builder()

        // floorTest is added before the caller's pairs, so every request carries it even when map
        // is null or empty.
        request.addCustomTargeting("floorTest", floorTest)

        if (map != null) {
            for ((key, value) in map) {
                request.addCustomTargeting(key, value)
            }
        }

        adView.loadAd(request.build())
    }


    override fun onDestroyAd() {
        adView.destroy()
    }

    override fun onPauseAd() {
        adView.pause()
    }

    override fun onResumeAd() {
        adView.resume()
    }

    /**
     * Each call replaces the previously installed Google listener; a null listener still installs
     * a wrapper whose forwarding calls are skipped.
     */
    override fun setAdListener(listener: com.brarator.adprovider.adlistener.AdListener?) {
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onAdClosed()

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Only the message text reaches the app listener; the full error, including code
                // and domain, goes to the debug log.
                listener?.onAdFailedToLoad(adError.message)
                Log.d("ascAds", adError.toString())

            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // Passes the Google view itself, the same object getView returns.
                listener?.onAdLoaded(adView)
            }

            override fun onAdOpened() {
                super.onAdOpened()
                listener?.onAdOpened()
            }
        }
    }

    init {
        // The draw is 0..99, and later checks overwrite earlier ones. This gives "4" for 0-4, "3"
        // for 5-9, "2" for 10-14, "1" for 15-19 and "False" for the other 80 values; for example,
        // 12 sets "1", then "2", and stops there.
        val rand = Random.nextInt(100)
        if (rand < 20) {
            floorTest = "1"
        }
        if (rand < 15) {
            floorTest = "2"
        }
        if (rand < 10) {
            floorTest = "3"
        }
        if (rand < 5) {
            floorTest = "4"
        }
        adView.adUnitId = toGoogleAdUnitId(adUnit)
        if (isAdaptiveAd) {
            val dm = context.resources.displayMetrics
            // Width is the screen width in dp, for example 1080 px at density 2.625 gives 411, and
            // height is capped at 100 dp; BANNER and LARGE_BANNER are offered alongside it.
            val adSize = AdSize.getInlineAdaptiveBannerAdSize(
                (dm.widthPixels / dm.density).toInt(),
                100
            )
            adView.setAdSizes(adSize, AdSize.BANNER, AdSize.LARGE_BANNER)
        } else {
            // With an empty adSizes list, no size is set on the view here.
            adView.setAdSizes(*adSizes.map { toGoogleAdSize(it) }.toTypedArray())
        }
    }

    /**
     * The when has no else branch, so a new model size needs a mapping here before the code
     * compiles.
     */
    private fun toGoogleAdSize(size: com.brarator.adprovider.model.AdSize): AdSize = when (size) {
        com.brarator.adprovider.model.AdSize.BANNER -> AdSize.BANNER
        com.brarator.adprovider.model.AdSize.LARGE_BANNER -> AdSize.LARGE_BANNER
        com.brarator.adprovider.model.AdSize.MEDIUM_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
        com.brarator.adprovider.model.AdSize.FULL_BANNER -> AdSize.FULL_BANNER
        com.brarator.adprovider.model.AdSize.LEADERBOARD -> AdSize.LEADERBOARD
    }

    /**
     * testAds chooses between two fixed tables; the returned string also drives isAdaptiveAd.
     */
    private fun toGoogleAdUnitId(unit: AdUnit) = if (testAds) {
        when (unit) {
            AdUnit.MAP_TOP -> "ca-app-pub-3940256099942544/6300978111"
            AdUnit.LDV_INLINE -> "ca-app-pub-3940256099942544/6300978111"
            AdUnit.LDV_REC -> "ca-app-pub-3940256099942544/6300978111"
            AdUnit.TRIP_LIST_TOP -> "ca-app-pub-3940256099942544/6300978111"
            AdUnit.LIST_VIEW_AD -> "/6499/example/banner"
            AdUnit.SEARCH_LIST_VIEW_AD -> "/6499/example/banner"
        }
    } else {
        when (unit) {
            AdUnit.MAP_TOP -> "/00000000/Example_Android/MapView"
            AdUnit.LDV_INLINE -> "/00000000/Example_Android/LocationDetailView"
            AdUnit.LDV_REC -> "/00000000/Example_Android/LocationDetailView_Rectangle"
            AdUnit.TRIP_LIST_TOP -> "/00000000/Example_Android/TripsList"
            AdUnit.LIST_VIEW_AD -> "/00000000/Example_Android/ListingView"
            AdUnit.SEARCH_LIST_VIEW_AD -> "/00000000/Example_Android/SearchListingView"
        }
    }
}
