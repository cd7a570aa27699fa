package com.quaderix.plugshare.mobile.framework.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Listens to the window inset animations. This uses the view's [WindowInsets] and animates the
 * view as keyboard is shown.
 */
fun View.animateInsetsForIme() {
    // DISPATCH_MODE_STOP keeps this callback from being dispatched to the view's children.
    val callback = object : WindowInsetsAnimationCompat.Callback(
        WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP
    ) {

        private var startBottom: Float = 0f
        private var endBottom: Float = 0f

        override fun onPrepare(
            animation: WindowInsetsAnimationCompat
        ) {
            super.onPrepare(animation)

            // onPrepare runs before the layout pass for the inset change, so this is the old
            // bottom edge.
            startBottom = this@animateInsetsForIme.bottom.toFloat()
        }

        override fun onStart(
            animation: WindowInsetsAnimationCompat,
            bounds: WindowInsetsAnimationCompat.BoundsCompat
        ): WindowInsetsAnimationCompat.BoundsCompat {
            // onStart runs after that layout, so this is the new bottom edge.
            endBottom = this@animateInsetsForIme.bottom.toFloat()
            return bounds
        }

        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: MutableList<WindowInsetsAnimationCompat>
        ): WindowInsetsCompat {

            // Only the IME animation drives the translation; other inset animations leave the view
            // untouched.
            val imeAnimation = runningAnimations.firstOrNull { animation ->
                (animation.typeMask and WindowInsetsCompat.Type.ime()) != 0
            } ?: return insets

            // This view is currently animating using WindowInsetsAnimation.
            // Vary our position based on the progress of the animation,
            // calculating a translation based upon the animation progress.
            translationY =
                (startBottom - endBottom) * (1 - imeAnimation.interpolatedFraction)

            return insets
        }
    }

    if (isAttachedToWindow) {
        // An attached view gets the callback at once; otherwise it is registered on the first
        // attach and that listener removes itself.
        ViewCompat.setWindowInsetsAnimationCallback(this, callback)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.setWindowInsetsAnimationCallback(v, callback)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    if (!isAttachedToWindow) {
        ViewCompat.setWindowInsetsAnimationCallback(this, null)
    } else {
        // On an attached view, the callback is cleared when it detaches and set again on reattach.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ViewCompat.setWindowInsetsAnimationCallback(v, callback)
            }

            override fun onViewDetachedFromWindow(v: View) {
                ViewCompat.setWindowInsetsAnimationCallback(v, null)
            }
        })
    }
}

/**
 * Convenience extension method for View.setOnApplyWindowInsetsListener which takes a lambda, so we can
 * access the insets and the initial padding and margins.
 */
fun View.doOnApplyWindowInsets(
    block: (view: View, windowInsets: WindowInsetsCompat, paddings: ViewPadding, margins: ViewMargin) -> WindowInsetsCompat
) {

    // Create a snapshot of the view's padding state
    val paddings = recordInitialPadding(this)
    // Padding and margins are captured once, so each insets pass gets the original values instead
    // of values already changed by earlier passes.
    val margins = recordInitialMargin(this)

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, paddings, margins)
    }
}

/**
 * Create an immutable [ViewPadding] from the view's current padding
 */
private fun recordInitialPadding(view: View) = ViewPadding(
    view.paddingLeft,
    view.paddingTop,
    view.paddingRight,
    view.paddingBottom
)

private fun recordInitialMargin(view: View): ViewMargin {
    val marginLayoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
    return if (marginLayoutParams != null) {
        ViewMargin(
            marginLayoutParams.leftMargin,
            marginLayoutParams.topMargin,
            marginLayoutParams.rightMargin,
            marginLayoutParams.bottomMargin
        )
    } else {
        // Views whose layout params carry no margins report zero on every side.
        ViewMargin(0, 0, 0, 0)
    }
}
