/*
 * Base for notification sections: a vertical LinearLayout that inflates its own layout into
 * itself, fills its title and description from the titleText and descriptionText attributes, and
 * then routes every later child into the inner section container.
 */
package com.quaderix.plugshare.feature.profile.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quaderix.plugshare.feature.profile.R

abstract class NotificationSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    protected val titleTextView: TextView
    protected val descriptionTextView: TextView
    protected val sectionContainer: LinearLayout

    init {
        orientation = VERTICAL

        // The TypedArray is recycled in finally even if inflation fails; an absent attribute gives
        // null, which shows as empty text.
        context.obtainStyledAttributes(attrs, R.styleable.NotificationSection).apply {
            try {
                val titleText = getString(R.styleable.NotificationSection_titleText)
                val descriptionText = getString(R.styleable.NotificationSection_descriptionText)

                val view = LayoutInflater.from(context).inflate(
                    R.layout.profile__notification_widget_notification_section,
                    this@NotificationSection,
                    true
                )
                titleTextView = view.findViewById(R.id.title_textview)
                descriptionTextView = view.findViewById(R.id.description_textview)
                sectionContainer = view.findViewById(R.id.section_container)

                titleTextView.text = titleText
                descriptionTextView.text = descriptionText
            } finally {
                recycle()
            }
        }
    }

    /**
     * Inflating with attachToRoot calls this during init, before sectionContainer is assigned, so
     * children carrying the layout's own ids go to the LinearLayout itself; any other child, from
     * XML or from subclasses, goes into the container.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        when (child.id) {
            // Don't use sectionContainer because it hasn't been created yet
            R.id.title_textview,
            R.id.description_textview,
            R.id.section_container,
            R.id.card_view -> {
                super.addView(child, index, params)
            }

            else -> sectionContainer.addView(child, index, params)
        }
    }
}
