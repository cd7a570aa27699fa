/*
 * Lists plugs vertically, one row per plug with its name and availability, and reuses existing
 * rows across setPlugs calls. Each row stores its binding in its root view's tag, so later calls
 * can recover the binding by index and update it.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets.location

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemLocationPlugSummaryBinding
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.PlugSummaryVmo

@StabilityInferred(parameters = 0)
class PlugSummaryList(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    constructor(context: Context?) : this(context, null)

    init {
        orientation = VERTICAL
    }

    private fun addOrUpdatePlugSummaryView(
        index: Int,
        plugSummary: PlugSummaryVmo,
    ) {
        val viewBinding = if (index < childCount) {
            // Relies on every child having been added below with its binding as the tag.
            getChildAt(index).tag as ListItemLocationPlugSummaryBinding
        } else {
            ListItemLocationPlugSummaryBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            ).apply {
                root.tag = this
                this@PlugSummaryList.addView(root)
            }

        }

        with(viewBinding) {
            nameTextview.text = plugSummary.name
            availabilityTextview.text = plugSummary.availability
        }
    }

    fun setPlugs(plugs: List<PlugSummaryVmo>) {
        val plugCount = plugs.size

        // Removes surplus rows from the end. Example: 5 children and 3 plugs remove indices 4 then
        // 3. An empty list removes every row.
        for (position in (childCount - 1) downTo plugCount) {
            removeViewAt(position)
        }

        if (plugs.isNotEmpty()) {
            // Indices below childCount update existing rows; the rest append new rows in order.
            plugs.forEachIndexed { index, plug ->
                addOrUpdatePlugSummaryView(index, plug)
            }
        }
    }
}
