/*
 * Builds a vertical button-like layout from two required XML attributes, a label string and an
 * icon resource. During construction it reads the styled attributes and recycles them, inflates
 * its child layout into itself, and then fills the first two children with the icon, the icon's
 * content description and the label text.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import com.quaderix.plugshare.mobile.feature.locationdetail.R

class CallToActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL

        // Default style attribute and default style resource are both 0, so values come only from
        // the XML attribute set and the theme.
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.CallToActionButton,
            0,
            0
        )

        val labelText: String
        val iconSrc: Int

        // Both attributes are required: the OrThrow getters throw IllegalArgumentException when
        // one is missing, and the finally block still recycles the array in that case.
        try {
            labelText = styledAttrs.getStringOrThrow(R.styleable.CallToActionButton_labelText)
            iconSrc = styledAttrs.getResourceIdOrThrow(R.styleable.CallToActionButton_iconSrc)
        } finally {
            styledAttrs.recycle()
        }

        // attachToRoot is true, so the inflated views become direct children of this layout, which
        // the index lookups below depend on.
        LayoutInflater.from(context).inflate(
            R.layout.ldv__widget_cta_button,
            this,
            true
        )

        // Assumes the inflated layout puts an ImageView at index 0 and a TextView at index 1; any
        // other order fails the cast with ClassCastException.
        val iconView: ImageView = getChildAt(0) as ImageView
        val labelView: TextView = getChildAt(1) as TextView

        iconView.setImageResource(iconSrc)
        // The label doubles as the icon's content description, so accessibility services announce
        // the same text that is shown.
        iconView.contentDescription = labelText

        labelView.text = labelText
    }
}
