/*
 * Lets list rows be swiped left or right and paints an accent-coloured strip with a delete icon
 * behind the row while it is swiped. Subclasses supply onSwiped; this class only handles drawing
 * and blocks reordering.
 */
package com.quaderix.plugshare.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderix.plugshare.R;

import org.jetbrains.annotations.NotNull;

public abstract class SwipeDeleteItemTouchHelperCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * Used on each draw frame to look up the colour, icon and margin resources.
     */
    private Context context;

    public SwipeDeleteItemTouchHelperCallback(Context context) {
        // No drag directions; rows swipe either way.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.context = context;
    }

    /**
     * Called once a swipe passes the threshold; direction is LEFT or RIGHT, as the constructor
     * allows only these.
     */
    public abstract void onSwiped(@NotNull RecyclerView.ViewHolder viewHolder, int direction);

    public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, @NotNull RecyclerView.ViewHolder target) {
        // Returning false rejects any move, which matches the zero drag flags.
        return false;
    }

    public void onChildDraw(@NotNull Canvas canvas, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only a swipe draws the strip; other states draw nothing extra.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View view = viewHolder.itemView;
            Paint paint = new Paint();
            paint.setColor(this.context.getResources().getColor(R.color.plugshare_accent_orange));
            Drawable drawable = ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_delete_white_24dp, null);
            int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1);
            // Centres the icon vertically in the row: a row at top 100 with height 72 and a 24px
            // icon gives 100 + (72 - 24) / 2 = 124.
            int top = view.getTop() + ((view.getHeight() - drawable.getIntrinsicHeight()) / 2);
            if (dX > 0) {
                // Swiping right: the strip is filled out to dX and the icon sits one keyline from
                // the left edge.
                canvas.drawRect((float) view.getLeft(), (float) view.getTop(), dX, (float) view.getBottom(), paint);
                drawable.setBounds(dimensionPixelSize, top, drawable.getIntrinsicWidth() + dimensionPixelSize, drawable.getIntrinsicHeight() + top);
            } else {
                // Swiping left, dX is negative, so the strip runs from right + dX to the right
                // edge; right 1080 and dX -300 fill 780 to 1080, with the icon ending one keyline
                // before the right edge.
                canvas.drawRect(((float) view.getRight()) + dX, (float) view.getTop(), (float) view.getRight(), (float) view.getBottom(), paint);
                drawable.setBounds((view.getRight() - dimensionPixelSize) - drawable.getIntrinsicWidth(), top, view.getRight() - dimensionPixelSize, drawable.getIntrinsicHeight() + top);
            }
            drawable.draw(canvas);
        }
        // The base call moves the row by dX and dY over the strip; without it the row would not
        // follow the finger.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
