package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class VerticalDividerItemDecoration(
    context: Context,
    private val hideDividerForLastNItems: Int = 0,
    val horizontalPadding: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val drawable: Drawable?
    private val bounds = Rect()

    companion object {
        private const val TAG = "DividerItem"
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    init {
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        drawable = styledAttributes.getDrawable(0)
        if (drawable == null) {
            Log.w(
                TAG,
                "@android:attr/listDivider was not set in the theme used for this " +
                    "DividerItemDecoration. Please set that attribute all call setDrawable()",
            )
        }
        styledAttributes.recycle()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawable?.let {
            if (parent.layoutManager == null) {
                return
            }

            canvas.save()
            val left: Int
            val right: Int

            // When the list clips to its padding, the dividers are clipped the same way so they
            // never draw into the padding.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                val top = parent.paddingTop
                val bottom = parent.height - parent.paddingBottom
                canvas.clipRect(left, top, right, bottom)
            } else {
                left = 0
                right = parent.width
            }

            // The last hideDividerForLastNItems attached children get no divider. If that count
            // reaches childCount, the range is empty and nothing is drawn.
            val childCount = parent.childCount - hideDividerForLastNItems
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // translationY is added so the divider follows an item while it is animating.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                // The divider fills the bottom space that getItemOffsets reserves below each item.
                val top = bottom - it.intrinsicHeight
                it.setBounds(left + horizontalPadding, top, right - horizontalPadding, bottom)
                it.draw(canvas)
            }
            canvas.restore()
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Reserves the divider height below every item. This is 0 when the theme has no
        // listDivider.
        val bottom = drawable?.intrinsicHeight ?: 0
        outRect.set(0, 0, 0, bottom)
    }
}
