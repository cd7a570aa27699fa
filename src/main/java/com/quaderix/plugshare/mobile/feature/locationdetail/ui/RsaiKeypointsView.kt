/*
 * Shows a bulleted list of keypoints that can be collapsed or expanded, with a show-more toggle
 * and a report button. The view keeps no expansion state of its own. Callers attach click
 * listeners, and whoever handles the show-more click must call bindKeypoints again with the
 * flipped flag for the list, the icon and the buttons to change.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.mobile.feature.locationdetail.R

internal class RsaiKeypointsView(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Both icons load lazily on the first bind and are then reused across rebinds.
     */
    private val iconShowLessDrawable by lazy {
        AppCompatResources.getDrawable(
            context,
            com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_expand_less_24_mb700
        )
    }
    private val iconShowMoreDrawable by lazy {
        AppCompatResources.getDrawable(
            context,
            com.quaderix.plugshare.mobile.framework.ui.R.drawable.ic_expand_more_24_mb700
        )
    }

    private val keypointsTextView: TextView
    private val showMoreButton: MaterialButton
    private val reportButton: MaterialButton

    init {
        orientation = VERTICAL
        // Applies 8dp of padding on the start, top and end sides, with none at the bottom.
        val padding = dpToPixels(8, context).toInt()
        setPadding(padding, padding, padding, 0)
        setBackgroundResource(R.drawable.bg_rsai)

        // Attaches the inflated children to this layout, so the findViewById lookups below only
        // succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.ldv__widget_rsai_keypoints, this, true)

        keypointsTextView = findViewById<TextView>(R.id.keypoints_textview)

        showMoreButton = findViewById<MaterialButton>(R.id.keypoints_show_more_button)

        reportButton = findViewById<MaterialButton>(R.id.keypoints_report_button)
    }

    fun bindKeypoints(keypoints: List<String>, isExpanded: Boolean) {
        // A collapsed view shows at most 3 lines and an expanded one at most 6. With 8 keypoints
        // expanded, the last 2 are never shown.
        val maxKeypointsSlice = if (isExpanded) 6 else 3
        val isMoreThanMax = keypoints.size > maxKeypointsSlice
        // Each keypoint becomes its own bullet line. An empty list leaves the text blank.
        keypointsTextView.text = keypoints.take(maxKeypointsSlice).joinToString("\n") { " • $it" }

        // Example: with 5 keypoints collapsed, the first 3 are shown and show-more is visible with
        // the expand-more icon. With 2 collapsed, show-more is hidden.
        showMoreButton.visibility = if (isMoreThanMax || isExpanded) View.VISIBLE else View.GONE
        showMoreButton.icon = if (isExpanded) iconShowLessDrawable else iconShowMoreDrawable

        // When collapsed, exactly one of show-more and report is visible, so report appears only
        // once the list fits. When expanded, both buttons are visible.
        reportButton.visibility = if (isExpanded || !isMoreThanMax) View.VISIBLE else View.GONE
    }

    fun setReportOnClickListener(l: OnClickListener) {
        reportButton.setOnClickListener(l)
    }

    fun setShowMoreOnClickListener(l: OnClickListener) {
        showMoreButton.setOnClickListener(l)
    }
}
