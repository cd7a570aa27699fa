/*
 * Fade and shrink helpers built on ViewPropertyAnimator; the hiding ones end with the view GONE
 * and its properties restored.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator

fun View.fadeIn() = apply {
    alpha = 0f
    visibility = View.VISIBLE
    // The animator keeps its last listener, so this clears one left by fadeOut or shrinkAndFadeOut
    // that would otherwise hide the view when the fade-in ends.
    animate().alpha(1f).setListener(null)
}

fun View.fadeOut(): ViewPropertyAnimator = animate()
    .alpha(0f)
    .setListener(
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                alpha = 1f
            }
        },
    )

fun View.shrinkAndFadeOut(scale: Float = 0.3f): ViewPropertyAnimator = animate()
    .alpha(0f)
    .scaleX(scale)
    .scaleY(scale)
    .setListener(
        object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                // Scale and alpha are reset after hiding so the view reappears opaque at full size.
                scaleX = 1f
                scaleY = 1f
                alpha = 1f
            }
        },
    )
