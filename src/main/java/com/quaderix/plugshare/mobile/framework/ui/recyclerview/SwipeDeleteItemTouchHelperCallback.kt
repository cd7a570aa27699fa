/*
 * Paints a colored strip and a white-tinted delete icon behind a RecyclerView row while it is
 * swiped left or right, and disables drag-to-reorder. ItemTouchHelper calls onChildDraw on each
 * frame of a swipe. The sign of dX picks the side, the strip fills the area the row has uncovered,
 * and the icon sits at a fixed padding from that edge. Subclasses supply onSwiped to act on the
 * dismissed row.
 */
package com.quaderix.plugshare.mobile.framework.ui.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.app.R

/**
 * Passes zero drag directions and LEFT or RIGHT as swipe directions, so rows can be swiped but not
 * dragged.
 */
abstract class SwipeDeleteItemTouchHelperCallback(
    private val context: Context,
) : ItemTouchHelper.SimpleCallback(
    0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
) {

    /**
     * Null if the drawable cannot be loaded, and then onChildDraw skips all custom drawing.
     */
    private val deleteIcon: Drawable? =
        ResourcesCompat.getDrawable(
            context.resources,
            com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_delete,
            null
        )?.apply {
            setTint(Color.WHITE)
        }

    private val iconPadding =
        context.resources.getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1)

    private val deleteBackgroundPaint =
        Paint()
            .apply {
                color = ContextCompat.getColor(context, R.color.plugshare_accent_orange)
            }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // Other action states draw nothing extra and go straight to the superclass.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE
            && deleteIcon != null
        ) {
            val itemView = viewHolder.itemView
            // Vertically center the icon within the item
            val topOffset =
                itemView.top + (itemView.height - deleteIcon.intrinsicHeight) / 2
            // Positive dX is a right swipe. A dX of zero takes the left branch and draws a
            // zero-width rect.
            if (dX > 0) {
                drawSwipeRightBackground(c, itemView, dX)
                c.save()
                // drawSwipeRightIcon sets x bounds from 0, so the canvas is shifted to the row's
                // left edge. The restore call undoes the shift before the superclass runs.
                c.translate(itemView.left.toFloat(), 0f)
                drawSwipeRightIcon(c, deleteIcon, topOffset)
                c.restore()
            } else {
                drawSwipeLeftBackground(c, itemView, dX)
                drawSwipeLeftIcon(c, deleteIcon, topOffset, itemView)
            }
        }

        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive,
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Returning false reports that no move happened, which matches the zero drag flags.
        return false
    }

    abstract override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)

    private fun drawSwipeLeftBackground(canvas: Canvas, itemView: View, dX: Float) {
        // Here dX is negative. For example, with right 1080 and dX -200, the strip covers x 880 to
        // 1080.
        canvas.drawRect(
            itemView.right + dX,
            itemView.top.toFloat(),
            itemView.right.toFloat(),
            itemView.bottom.toFloat(),
            deleteBackgroundPaint,
        )
    }

    private fun drawSwipeLeftIcon(
        canvas: Canvas,
        deleteIcon: Drawable,
        topOffset: Int,
        itemView: View,
    ) {
        // Pinned to the row's right edge however far the row has moved. For example, right 1080,
        // padding 16 and width 24 give x 1040 to 1064.
        deleteIcon.setBounds(
            itemView.right - iconPadding - deleteIcon.intrinsicWidth,
            topOffset,
            itemView.right - iconPadding,
            topOffset + deleteIcon.intrinsicHeight
        )
        deleteIcon.draw(canvas)
    }

    private fun drawSwipeRightBackground(canvas: Canvas, itemView: View, dX: Float) {
        canvas.drawRect(
            itemView.left.toFloat(),
            itemView.top.toFloat(),
            itemView.left + dX,
            itemView.bottom.toFloat(),
            deleteBackgroundPaint,
        )
    }

    private fun drawSwipeRightIcon(
        canvas: Canvas,
        deleteIcon: Drawable,
        topOffset: Int,
    ) {
        deleteIcon.setBounds(
            iconPadding,
            topOffset,
            iconPadding + deleteIcon.intrinsicWidth,
            topOffset + deleteIcon.intrinsicHeight
        )
        deleteIcon.draw(canvas)
    }
}
