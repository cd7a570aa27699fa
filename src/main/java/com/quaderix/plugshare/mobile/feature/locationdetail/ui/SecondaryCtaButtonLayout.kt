/*
 * A vertical layout that shows a horizontally scrolling row of buttons with a two-dot page
 * indicator beneath it. Children declared for it in XML are sent to an inner button container,
 * while the inflated scroll view and indicator stay its direct children. Once attached, a
 * global-layout listener checks whether the first and last visible buttons both fit on screen and
 * hides the indicator when they do. A scroll listener then fills the left or right dot depending
 * on which end of the row is fully in view, and it reads the flag that the layout listener last
 * set.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.quaderix.plugshare.mobile.feature.locationdetail.R

class SecondaryCtaButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private enum class Page {
        LEFT,
        RIGHT,
    }

    /**
     * Written by the global layout listener; while true, the indicator is gone, so the scroll
     * listener skips all work.
     */
    private var isAllButtonsVisible = false;

    private val horizontalScrollView: HorizontalScrollView
    private val buttonContainer: LinearLayout
    private val pageIndicator: LinearLayout
    private val leftPageIndicator: ImageView
    private val rightPageIndicator: ImageView

    init {
        orientation = VERTICAL
        // The overridden addView runs during this call, before buttonContainer is assigned, so any
        // inflated view it forwarded to buttonContainer here would fail.
        LayoutInflater.from(context).inflate(R.layout.ldv__indicator_horizontal_scroll_view, this)
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view)
        buttonContainer = findViewById(R.id.button_container)
        pageIndicator = findViewById(R.id.page_indicator)
        leftPageIndicator = findViewById(R.id.left_indicator)
        rightPageIndicator = findViewById(R.id.right_indicator)
    }

    private val onScrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
        if (isAllButtonsVisible) return@OnScrollChangedListener

        var visibleRect = Rect()
        horizontalScrollView.getDrawingRect(visibleRect)

        // Buttons that are not VISIBLE are ignored, so paging follows the first and last shown
        // button; with none shown the dots stay as they are.
        val firstButton = buttonContainer.children.find { it.visibility == VISIBLE } ?: return@OnScrollChangedListener
        val lastButton = buttonContainer.children.findLast { it.visibility == VISIBLE } ?: return@OnScrollChangedListener

        // LEFT wins when both ends fit; when neither fits the dots keep their last state, e.g. a
        // 600px row in a 360px view scrolled by 120 shows neither the button at x=0 nor the one
        // ending at 600.
        if (isViewVisibleInHorizontalScrollView(firstButton)) {
            onPageChanged(Page.LEFT)
        } else if (isViewVisibleInHorizontalScrollView(lastButton)) {
            onPageChanged(Page.RIGHT)
        }
    }

    /**
     * Runs after every layout pass, so buttons that are added, hidden or resized cause the need
     * for paging to be decided again.
     */
    private val scrollViewGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        var visibleRect = Rect()
        horizontalScrollView.getDrawingRect(visibleRect)

        val firstButton = buttonContainer.children.find { it.visibility == VISIBLE }
        val lastButton = buttonContainer.children.findLast { it.visibility == VISIBLE }

        // Without any visible button there is nothing to page through, so the indicator is hidden as well
        isAllButtonsVisible = firstButton == null || lastButton == null ||
                (isViewVisibleInHorizontalScrollView(firstButton) && isViewVisibleInHorizontalScrollView(lastButton))

        pageIndicator.visibility = if (isAllButtonsVisible) GONE else VISIBLE
    }

    /**
     * The view's x is compared with the scroll view's drawing rect, which is shifted by the scroll
     * offset: for a 360px view scrolled by 100, a button at x=120 with width 200 passes (120 >=
     * 100, 320 <= 460). A partly clipped button returns false.
     */
    private fun isViewVisibleInHorizontalScrollView(view: View): Boolean {
        val visibleRect = Rect()
        horizontalScrollView.getDrawingRect(visibleRect)
        return view.x >= visibleRect.left && view.x + view.width <= visibleRect.right
    }

    /**
     * Exactly one dot is filled at a time, so each call fully replaces the previous state.
     */
    private fun onPageChanged(page: Page) {
        when (page) {
            Page.LEFT -> {
                leftPageIndicator.setImageResource(R.drawable.ldv__page_dot_filled)
                rightPageIndicator.setImageResource(R.drawable.ldv__page_dot_transparent)
            }

            Page.RIGHT -> {
                leftPageIndicator.setImageResource(R.drawable.ldv__page_dot_transparent)
                rightPageIndicator.setImageResource(R.drawable.ldv__page_dot_filled)
            }
        }
    }

    // Only the inflated scroll view and indicator belong to this layout; any other child is a button
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {

        // The other ViewGroup.addView overloads end up in this one, so routing here covers XML
        // inflation and code alike; the index applies to the target container's child order.
        when {

            child.id == R.id.horizontal_scroll_view -> super.addView(child, index, params)
            child.id == R.id.page_indicator -> super.addView(child, index, params)
            else -> buttonContainer.addView(child, index, params)
        }
    }

    /**
     * Both listeners go on the scroll view's tree observer each time the view is attached, using
     * the same listener objects.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        horizontalScrollView.viewTreeObserver.addOnScrollChangedListener(onScrollChangedListener)
        horizontalScrollView.viewTreeObserver.addOnGlobalLayoutListener(scrollViewGlobalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
        viewTreeObserver.removeOnGlobalLayoutListener(scrollViewGlobalLayoutListener)
    }


}
