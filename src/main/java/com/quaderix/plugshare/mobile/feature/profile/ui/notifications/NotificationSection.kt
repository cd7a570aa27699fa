package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quaderix.plugshare.mobile.feature.profile.R

/**
 * A composite view with a title, a description and a container into which added child views
 * are placed, laid out inside a [LinearLayout].
 */
abstract class NotificationSection @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    protected val titleTextView: TextView
    protected val descriptionTextView: TextView
    protected val sectionContainer: LinearLayout

    init {
        orientation = VERTICAL
        // The typed array is recycled in finally, even if inflation throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotificationSection)
        try {
            val title = typedArray.getString(R.styleable.NotificationSection_titleText)
            val description = typedArray.getString(R.styleable.NotificationSection_descriptionText)

            // The layout's root must carry one of the ids routed to super.addView. Any other child
            // would reach sectionContainer before it is assigned.
            LayoutInflater.from(context)
                .inflate(R.layout.profile__notification_widget_notification_section, this, true)

            titleTextView = findViewById(R.id.title_textview)
            descriptionTextView = findViewById(R.id.description_textview)
            sectionContainer = findViewById(R.id.section_container)

            titleTextView.text = title
            descriptionTextView.text = description
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The section's own views are added to this layout; any other child is placed into the
     * inner section container.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // Anything added from outside the inflated layout, including the preference switches and
        // groups, ends up inside sectionContainer.
        when (child.id) {
            R.id.title_textview,
            R.id.description_textview,
            R.id.section_container,
            R.id.card_view -> super.addView(child, index, params)
            else -> sectionContainer.addView(child, index, params)
        }
    }

}
