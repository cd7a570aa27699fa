/*
 * Shows here-now entries as rows in a container, rebinding existing rows instead of rebuilding
 * them. setHereNowSectionVmo trims rows past the new list's end, then passes each entry and its
 * index to addOrUpdateHereNowView. That method rebinds the row at that index or appends a new one,
 * and each row keeps its binding in its tag.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvListItemHereNowBinding

class HereNowSectionView
internal constructor(
    context: Context,
    attrs: AttributeSet?
) : LocationSectionView(context, attrs) {

    private val hereNowContainer: LinearLayout
    private var currentHereNowSectionVmo: HereNowSectionVmo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ldv__ldv_section_here_now, this)
        hereNowContainer = findViewById(R.id.here_now_container)
    }

    // Since rows are trimmed first and bound in index order, viewPosition is either an existing
    // child index or exactly childCount.
    private fun addOrUpdateHereNowView(viewPosition: Int, hereNowVmo: HereNowVmo) {
        val binding: LdvListItemHereNowBinding

        if (viewPosition < hereNowContainer.childCount) {
            binding = hereNowContainer.getChildAt(viewPosition).tag as LdvListItemHereNowBinding
        } else {
            binding = LdvListItemHereNowBinding.inflate(LayoutInflater.from(context), hereNowContainer, false)
            // The tag lets later updates get this binding back through the cast above.
            binding.root.tag = binding
            hereNowContainer.addView(binding.root)
        }

        binding.hereNowStatusTextview.text = hereNowVmo.status
        binding.hereNowStatusTextview.setTextColor(ContextCompat.getColor(context, hereNowVmo.statusTextColor))
        // A null vehicle hides the line as GONE, and a reused row shows it again when a vehicle is
        // present.
        hereNowVmo.vehicle
            ?.run {
                binding.hereNowVehicleTextview.isVisible = true
                binding.hereNowVehicleTextview.text = hereNowVmo.vehicle
            } ?: run {
            binding.hereNowVehicleTextview.isGone = true
        }

        binding.hereNowTimeLeftTextview.text = hereNowVmo.timeRemaining
    }

    fun setHereNowSectionVmo(hereNowSectionVmo: HereNowSectionVmo) {
        if (currentHereNowSectionVmo == hereNowSectionVmo) {
            return
        }

        // Remove views beyond the size of the new list.
        val lastDesiredIndex = hereNowSectionVmo.hereNowVmoList.size - 1

        // Removing from the end keeps lower indices valid. With 5 rows and a 2-entry list,
        // lastDesiredIndex is 1 and rows 4, 3 and 2 are removed, while an empty list removes every
        // row.
        for (viewPosition in hereNowContainer.childCount - 1 downTo lastDesiredIndex + 1) {
            hereNowContainer.removeViewAt(viewPosition)
        }

        if (hereNowSectionVmo.hereNowVmoList.isNotEmpty()) {
            hereNowSectionVmo.hereNowVmoList.forEachIndexed { viewPosition, hereNowVmo ->
                addOrUpdateHereNowView(viewPosition, hereNowVmo)
            }
        }
    }
}
