/*
 * Shows a plug score as formatted text on a coloured background, and changes its own visibility
 * when there is no positive score. The score comes from the plug_score XML attribute at inflation,
 * or later from setPlugScore; both paths use getTextAndBackgroundRes. Callers' visibility requests
 * are stored in requestedVisibility and combined with isPlugScoreAbsent in
 * applyRequestedVisibility, so a VISIBLE request becomes absentVisibility while no score exists.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets.location

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import com.quaderix.plugshare.mobile.framework.ui.R
import java.util.Locale

@StabilityInferred(parameters = 0)
class PlugScoreView(
    context: Context,
    attrs: AttributeSet?,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val labelText: String
    private val textView: TextView
    private var isPlugScoreAbsent = true
    private var absentVisibility: Int = GONE
    private var requestedVisibility: Int = visibility

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : this(
        context, attrs, defStyleAttr, 0
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_location_plug_score, this, true)
        labelText = context.getString(R.string.label_plugscore)
        // This relies on the inflated layout's first child being a TextView; any other type fails
        // the cast.
        textView = getChildAt(0) as TextView

        // Without attributes this stays 0.0, which setPlugScore treats as absent.
        var plugScoreValue = 0.0

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.PlugScoreView, 0, 0
            )
            try {
                plugScoreValue = typedArray.getFloat(
                    R.styleable.PlugScoreView_plug_score, 0.0f
                ).toDouble()
                // Read as a raw int and later passed to super.setVisibility, so it must hold a
                // View visibility constant.
                absentVisibility = typedArray.getInt(
                    R.styleable.PlugScoreView_absent_visibility,
                    GONE
                )
            } finally {
                typedArray.recycle()
            }
        }

        setPlugScore(plugScoreValue)
    }

    /**
     * Returns null for null, zero or negative scores. Example: 12.7 gives "12" plus the label
     * (toInt truncates) on green; 7.46 gives "7.5" on green; 4.0 gives "4.0" on gray. The decimal
     * separator follows the default locale.
     */
    private fun getTextAndBackgroundRes(plugScore: Double?): Pair<String, Int>? {
        if (
            plugScore == null ||
            plugScore <= 0.0
        ) {
            return null
        }
        val plugscoreText = (if (plugScore >= 10.0) {
            String.format(Locale.getDefault(), "%d", plugScore.toInt())
        } else {
            String.format(Locale.getDefault(), "%.1f", plugScore)
        }) + " $labelText"
        val backgroundRes = if (plugScore >= 5.0) {
            R.drawable.bg_plugscore_green
        } else {
            R.drawable.bg_plugscore_gray
        }
        return plugscoreText to backgroundRes
    }

    fun setPlugScore(plugScore: Double?) {
        val textAndBackgroundRes = getTextAndBackgroundRes(plugScore)
        if (textAndBackgroundRes == null) {
            // The old text and background are left as they are; only visibility changes.
            isPlugScoreAbsent = true
        } else {

            isPlugScoreAbsent = false
            textView.text = textAndBackgroundRes.first
            textView.setBackgroundResource(textAndBackgroundRes.second)
        }

        applyRequestedVisibility()
    }

    override fun setVisibility(visibility: Int) {
        // The caller's request is stored rather than applied directly, so a later score change can
        // re-evaluate it.
        requestedVisibility = visibility

        applyRequestedVisibility()
    }

    private fun applyRequestedVisibility() {
        // Example: VISIBLE is requested, no score exists, and absentVisibility is INVISIBLE, so
        // the view becomes INVISIBLE. Requests for GONE or INVISIBLE pass through unchanged.
        val visibility = if (requestedVisibility == VISIBLE && isPlugScoreAbsent) {
            absentVisibility
        } else {
            requestedVisibility
        }

        super.setVisibility(visibility)
    }
}
