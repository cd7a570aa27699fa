/*
 * Hosts one banner ad inside a ConstraintLayout and ties the ad to the screen's lifecycle. The
 * required XML attributes select the AdNetwork and AdUnit, and the optional ones set the
 * placeholder and margins; all are read once at construction, after which the layout is inflated.
 * Callers set adProvider (and optionally adTargetingMap), call initAdView to obtain an AdView,
 * then use startAds, pauseAds, resumeAds and cleanupAds. The AdListener callbacks swap each loaded
 * ad view into the container. The flags _isStarted, _isPaused and isClosed decide whether a load,
 * pause or resume actually reaches the AdView.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.getIntOrThrow
import androidx.core.view.isVisible
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.adlistener.AdListener
import com.brarator.adprovider.model.AdNetwork
import com.brarator.adprovider.model.AdSize
import com.brarator.adprovider.model.AdUnit
import com.brarator.adprovider.model.AdView
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.framework.ui.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class AdvertisementBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), AdListener, KoinComponent {

    /**
     * Supplies the refresh interval passed to the AdView in initAdView.
     */
    private val remoteConfigProvider: RemoteConfigProvider by inject()

    /**
     * Must be set before initAdView; while it is null, initAdView leaves adView null and the later
     * lifecycle calls do nothing.
     */
    var adProvider: AdProvider? = null
    /**
     * Read only at load time (in startAds or initAdView), so changes after the first load have no
     * effect until cleanupAds.
     */
    var adTargetingMap: Map<String, String>? = null

    protected lateinit var advertisementContainer: FrameLayout
    private lateinit var advertisementTemplate: View
    private lateinit var advertisementPlaceholder: View
    private lateinit var closeButton: TextView
    /**
     * Generated id of the ad view now in the container, which lets removeOldAdViewFromContainer
     * find it again.
     */
    private var adViewId: Int? = null

    protected var adView: AdView? = null

    private var onAdLoadFailedListener: OnAdLoadFailedListener? = null

    private val adNetwork: AdNetwork
    private val adUnit: AdUnit
    private val isShowPlaceholder: Boolean
    private val placeholderHeight: Float
    private val labelMarginStartCloseMarginEnd: Float

    /**
     * Set only by the close button wrapper; once true, resumeAds no longer resumes.
     */
    private var isClosed = false

    /**
     * Starts true, so an ad that loads before startAds is paused at once in onAdLoaded.
     */
    private var _isPaused = true
    val isPaused
        get() = _isPaused

    private var _isStarted = false
    val isStarted
        get() = _isStarted

    init {
        var _adNetwork: Int? = null
        var _adUnit: Int? = null
        var _isShowPlaceholder = false
        var _placeholderHeight = 0f
        var _labelMarginStartCloseMarginEnd = 0f

        // getIntOrThrow throws when ad_network or ad_unit is absent, so both are required; with
        // null attrs both stay null and the checks below throw instead.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvertisementBanner, 0, 0)
            _adNetwork = typedArray.getIntOrThrow(R.styleable.AdvertisementBanner_ad_network)
            _adUnit = typedArray.getIntOrThrow(R.styleable.AdvertisementBanner_ad_unit)
            _isShowPlaceholder = typedArray.getBoolean(R.styleable.AdvertisementBanner_show_placeholder, false)
            _placeholderHeight = typedArray.getDimension(R.styleable.AdvertisementBanner_placeholder_height, 0f)
            _labelMarginStartCloseMarginEnd = typedArray.getDimension(R.styleable.AdvertisementBanner_ad_label_close_button_margins, 0f)
            typedArray.recycle()
        }

        // For example, ad_network 1 maps to the second AdNetwork constant, while 5 throws inside
        // toAdNetwork before the elvis is reached.
        adNetwork = _adNetwork?.let {
            it.toAdNetwork()
        } ?: throw IllegalArgumentException("Invalid AdNetwork: $_adNetwork")

        adUnit = (_adUnit?.let {
            it.toAdUnit()
        } ?: throw IllegalArgumentException("Invalid AdUnit $_adUnit"))

        isShowPlaceholder = _isShowPlaceholder
        placeholderHeight = _placeholderHeight
        labelMarginStartCloseMarginEnd = _labelMarginStartCloseMarginEnd

        inflateLayout()
    }

    private fun addAdViewToContainer(adView: View) {
        // Copies the template's layout params so that the ad view is laid out the same way as the
        // template.
        val params = FrameLayout.LayoutParams(advertisementTemplate.layoutParams)
        adView.layoutParams = params
        val viewId = View.generateViewId()
        adView.id = viewId
        adViewId = viewId
        advertisementContainer.addView(adView)
    }

    private fun inflateLayout() {

        LayoutInflater.from(context).inflate(R.layout.widget_ad_banner, this, true)

        advertisementContainer = findViewById<FrameLayout>(R.id.advertisement)!!
        advertisementTemplate = findViewById<View>(R.id.advertisement_template)!!
        advertisementPlaceholder = findViewById<View>(R.id.advertisement_placeholder)!!
        closeButton = findViewById<TextView>(R.id.top_ad_close_button)!!

        // getDimension returns pixels as a Float and toInt truncates, so 50.7 becomes 50; the
        // default of 0 gives the placeholder zero height.
        val params = FrameLayout.LayoutParams(advertisementPlaceholder.layoutParams).apply {
            height = placeholderHeight.toInt()
        }
        advertisementPlaceholder.layoutParams = params
        advertisementPlaceholder.isVisible = isShowPlaceholder

        // The set is cloned from the inflated layout so its existing constraints are kept, and
        // only the two margins are overwritten; a zero margin skips this step.
        if (labelMarginStartCloseMarginEnd != 0f) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.setMargin(
                R.id.top_ad_label_textview,
                ConstraintSet.START,
                labelMarginStartCloseMarginEnd.toInt()
            )
            constraintSet.setMargin(
                R.id.top_ad_close_button,
                ConstraintSet.END,
                labelMarginStartCloseMarginEnd.toInt()
            )
            constraintSet.applyTo(this)
        }
    }

    /**
     * A POBBannerView is destroyed explicitly before it is removed; adViewId is cleared even when
     * no view with that id is found.
     */
    private fun removeOldAdViewFromContainer() {
        adViewId?.let { id ->
            advertisementContainer.findViewById<View>(id)?.let { view ->
                if (view is POBBannerView) {
                    view.destroy()
                }
                advertisementContainer.removeView(view)
            }
        }
        adViewId = null
    }


    /**
     * Pauses first, then detaches the listener so that no later callback re-adds a view, then
     * removes and destroys the ad. Resetting the flags makes the next startAds load again.
     */
    fun cleanupAds() {
        _isPaused = true
        _isStarted = false
        adView?.let {
            it.onPauseAd()
            it.setAdListener(null)
            removeOldAdViewFromContainer()
            it.onDestroyAd()
        }
        adView = null
    }

    fun initAdView(vararg adSizes: AdSize) {
        // Creates the AdView only once; a repeat call before cleanupAds does nothing. If startAds
        // already ran while adView was null, the load happens here.
        if (adView == null) {
            adView = adProvider?.getAd(context, adNetwork, adUnit, *adSizes)
            adView?.setAdListener(this)
            adView?.setRefreshInterval(remoteConfigProvider.adRefreshIntervalMillis())
            if (_isStarted) {
                adView?.loadAd(adTargetingMap)
            }
        }
    }

    override fun onAdClicked() {
    }

    override fun onAdClosed() {
    }

    override fun onAdFailedToLoad(errorMessage: String?) {
        onAdLoadFailedListener?.onAdLoadFailed(errorMessage)
    }

    /**
     * Runs on each load, including refreshes, replacing the previous view. If the banner is paused
     * at that moment, the AdView is paused again.
     */
    override fun onAdLoaded(adView: View) {
        advertisementPlaceholder.isVisible = false
        removeOldAdViewFromContainer()
        addAdViewToContainer(adView)
        if (_isPaused) {
            this.adView?.onPauseAd()
        }
    }

    override fun onAdOpened() {
    }

    fun pauseAds() {
        _isPaused = true
        adView?.onPauseAd()
    }

    fun resumeAds() {
        // Has no effect before startAds or after the close button was used.
        if (_isStarted && !isClosed) {
            _isPaused = false
            adView?.onResumeAd()
        }
    }

    fun setCloseButtonOnClickListener(l: OnClickListener) {
        // Marks the banner closed and pauses it before the caller's listener runs.
        closeButton.setOnClickListener {
            isClosed = true
            pauseAds()
            l.onClick(it)
        }
    }

    fun setOnAdLoadFailedListener(l: OnAdLoadFailedListener) {
        onAdLoadFailedListener = l
    }

    /**
     * Only the first call after construction or cleanupAds() loads an ad, using adTargetingMap as
     * it is at that moment. Later calls just resume.
     */
    fun startAds() {
        if (_isStarted) {
            resumeAds()
        } else {
            _isStarted = true
            _isPaused = false
            // When adView is still null, nothing loads here; initAdView loads later because
            // _isStarted is now true.
            adView?.loadAd(adTargetingMap)
        }
    }

    /**
     * Maps the ad_network attribute value; any value other than 0 or 1 throws.
     */
    private fun Int.toAdNetwork(): AdNetwork = when (this) {
        0 -> AdNetwork.GOOGLE
        1 -> AdNetwork.ASCENDEUM
        else -> throw IllegalArgumentException("Invalid Ad Network value $this")
    }

    /**
     * Maps the ad_unit attribute value: 0 to 3 select the four AdUnit constants, and any other
     * value throws.
     */
    private fun Int.toAdUnit(): AdUnit = when (this) {
        0 -> AdUnit.MAP_TOP
        1 -> AdUnit.TRIP_LIST_TOP
        2 -> AdUnit.LDV_INLINE
        3 -> AdUnit.LDV_REC
        else -> throw java.lang.IllegalArgumentException("Invalid Ad Unit value $this")
    }

    interface OnAdLoadFailedListener {
        fun onAdLoadFailed(errorMessage: String?)
    }
}
