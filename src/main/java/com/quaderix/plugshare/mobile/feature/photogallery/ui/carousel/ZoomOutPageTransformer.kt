package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0.5f

class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            }
            // This covers the visible range [-1, 1].
            position <= 1 -> {
                // 0.85f <= scaleFactor <= 1
                val scaleFactor: Float = MIN_SCALE.coerceAtLeast(1 - abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horzMargin = pageWidth * (1 - scaleFactor) / 2
                // Move Page halfway between adjacent pages, depending
                // on how much its being scaled
                view.translationX = if (position < 0) {
                    // The page shifts by half the vertical margin, toward the centre for left
                    // pages and away for right pages.
                    horzMargin - vertMargin / 2
                } else {
                    horzMargin + vertMargin / 2
                }
                // Scale the page down (between MIN_SCALE and 1)
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                // Fade the page relative to its size.
                view.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                        (1 - MIN_SCALE) * (1 - MIN_ALPHA)
            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
