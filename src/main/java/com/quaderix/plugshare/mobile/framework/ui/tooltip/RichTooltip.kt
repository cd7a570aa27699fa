/*
 * Builds a rich tooltip view. On construction it reads optional title and message text from XML
 * attributes, inflates its own layout into itself, and applies the background, padding and
 * elevation. It then looks up its three child text views and keeps them in fields. The setters
 * change those children afterwards: a null title or a null button resource hides the matching
 * view, whereas a null message only clears the text.
 */
package com.quaderix.plugshare.mobile.framework.ui.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.mobile.framework.ui.R

@StabilityInferred(parameters = 0)
class RichTooltip(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val subhead: TextView
    private val supportingText: TextView
    private val primaryButton: TextView

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RichTooltip)

        var title: String? = null
        var message: String? = null

        try {
            title = a.getString(R.styleable.RichTooltip_titleText)
            message = a.getString(R.styleable.RichTooltip_messageText)
        } finally {
            // Recycling in finally releases the typed array even if reading an attribute throws,
            // and both strings are read before it.
            a.recycle()
        }

        // Inflating with this as the root attaches the layout's views to this view, so the
        // findViewById calls below only work after this line.
        LayoutInflater.from(context).inflate(R.layout.tooltip_rich, this)

        background = ResourcesCompat.getDrawable(resources, R.drawable.bg_tooltip_rich, context.theme)

        // Padding is 16dp at the start, 12dp at the top, 16dp at the end and 8dp at the bottom,
        // each converted to pixels and truncated to Int.
        setPaddingRelative(dpToPixels(16, context).toInt(),
            dpToPixels(12, context).toInt(),
            dpToPixels(16, context).toInt(),
            dpToPixels(8, context).toInt())

        elevation = dpToPixels(3, context)

        subhead = findViewById(R.id.subhead_textview)
        supportingText = findViewById(R.id.supporting_text_textview)
        primaryButton = findViewById(R.id.primary_button)

        setTitle(title)
        setMessage(message)
    }

    fun setMessage(@StringRes resId: Int) {
        supportingText.setText(resId)
    }

    fun setPrimaryButton(@StringRes resId: Int?, listener: RichTooltipInterface.OnClickListener?) {
        if (resId == null) {
            primaryButton.visibility = View.GONE
        } else {
            primaryButton.visibility = View.VISIBLE
            primaryButton.setText(resId)
            // The listener may be null; clicks then do nothing, but the button stays visible.
            primaryButton.setOnClickListener { listener?.onClick() }
        }
    }

    fun setTitle(@StringRes resId: Int?) {
        if (resId == null) {
            subhead.visibility = View.GONE
        } else {
            subhead.visibility = View.VISIBLE
            subhead.setText(resId)
        }
    }

    fun setMessage(text: String?) {
        supportingText.text = text
    }

    fun setTitle(text: String?) {
        if (text == null) {
            subhead.visibility = View.GONE
        } else {
            subhead.visibility = View.VISIBLE
            subhead.text = text
        }
    }

}
