/*
 * Shows an ad banner at the top of the screen that slides down into view when shown and back up
 * when hidden, sized for the device's shorter screen side. The first show() creates and starts the
 * ad view and waits for onAdLoaded before sliding in; later calls resume the existing view and
 * slide in at once. isShown turns repeated show() or hide() calls into no-ops, and
 * shouldAnimateInWhenAdLoads ties a pending show to the load callback, so a hide() before the load
 * cancels the slide-in. The listener hears of a visibility change only when an animation ends.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.brarator.adprovider.model.AdSize
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.util.dpToPixels
import kotlin.math.min

class TopAdvertisementBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : AdvertisementBanner(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
) {
    /**
     * Chosen once when the view is built; because calculateAdSizeForScreen uses the shorter screen
     * side, the orientation at that moment does not change the result.
     */
    private val adSize: AdSize = calculateAdSizeForScreen()

    private var isShown = false
    /**
     * True only between a first show() and its onAdLoaded; hide() clears it.
     */
    private var shouldAnimateInWhenAdLoads = false

    private var onBannerVisibilityChangedListener: OnBannerVisibilityChangedListener? = null

    init {
        super.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Starts hidden so that the only way in is the slide performed by animateIn.
        visibility = GONE
        elevation = 1.dpToPixels(context)

        advertisementContainer.run {
            (layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                layoutParams.matchConstraintMaxHeight = adSize.height.dpToPixels(context).toInt()
                this@run.layoutParams = layoutParams
            }
        }
    }

    private fun animateIn() {
        // The view may still be GONE with zero height, so it is measured against the full display
        // width and unbounded height to learn how far above the top the slide must start.
        measure(
            MeasureSpec.makeMeasureSpec(Resources.getSystem().displayMetrics.widthPixels, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        translationY = -measuredHeight.toFloat()
        visibility = VISIBLE
        animate()
            .translationY(0f)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onBannerVisibilityChangedListener?.onBannerVisibilityChanged(true)
                    }
                },
            )
    }

    /**
     * Uses the laid-out height because the view is visible here, and resets translation so the
     * slide always starts from the resting position.
     */
    private fun animateOut() {
        translationY = 0f
        animate()
            .translationY(-height.toFloat())
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Set GONE only after the slide finishes so the banner stays drawn while
                        // moving.
                        visibility = GONE
                        onBannerVisibilityChangedListener?.onBannerVisibilityChanged(false)
                    }
                },
            )
    }

    private fun calculateAdSizeForScreen(): AdSize {
        val displayMetrics = resources.displayMetrics
        // For example, 1080 by 2340 px at density 2.75 gives 1080 / 2.75, about 392.7 dp.
        val screenWidthDp = min(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density

        // Widths from FULL_BANNER up to but not including LEADERBOARD pick FULL_BANNER, widths of
        // LEADERBOARD or more pick LEADERBOARD, and anything narrower gets BANNER.
        return when {
            screenWidthDp >= AdSize.FULL_BANNER.width && screenWidthDp < AdSize.LEADERBOARD.width -> AdSize.FULL_BANNER
            screenWidthDp >= AdSize.LEADERBOARD.width -> AdSize.LEADERBOARD
            else -> AdSize.BANNER
        }
    }

    fun hide() {
        if (isShown) {
            pauseAds()
            isShown = false
            // Cancels a pending slide-in so an ad that loads after hiding does not reveal the
            // banner.
            shouldAnimateInWhenAdLoads = false

            animateOut()
        }
    }

    override fun onAdLoaded(view: View) {
        super.onAdLoaded(view)

        // Only the first load after a show() that created the ad view triggers the slide.
        if (shouldAnimateInWhenAdLoads) {
            shouldAnimateInWhenAdLoads = false

            animateIn()
        }
    }

    fun setOnBannerVisibilityChangedListener(l: OnBannerVisibilityChangedListener) {
        onBannerVisibilityChangedListener = l
    }

    fun show() {
        if (!isShown) {
            isShown = true

            if (adView == null) {
                shouldAnimateInWhenAdLoads = true
                initAdView(adSize)
                startAds()
            } else {
                // An ad view already exists, so there is nothing to wait for and the banner slides
                // in immediately.
                resumeAds()

                shouldAnimateInWhenAdLoads = false

                animateIn()
            }
        }
    }

    interface OnBannerVisibilityChangedListener {
        fun onBannerVisibilityChanged(isVisible: Boolean)
    }
}
