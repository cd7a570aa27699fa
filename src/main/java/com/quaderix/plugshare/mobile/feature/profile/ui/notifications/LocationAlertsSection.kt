/*
 * A notification section that lists location alerts as tappable text rows. At construction it
 * resolves the theme's selectable-item background once and sets the section's fixed title and
 * description. Each call to bindLocationAlertVmo clears sectionContainer, then builds one padded,
 * clickable TextView per list item in list order. A tap on a row passes that row's id and name to
 * the callback given with the list. The title, description and container views come from
 * NotificationSection.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.notifications

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView

import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.mobile.feature.profile.R

internal class LocationAlertsSection(context: Context, attrs: AttributeSet? = null) :
    NotificationSection(context, attrs) {

    private val selectableItemBackgroundResId: Int

    init {
        val outValue = TypedValue()
        // The final true resolves references, so resourceId holds the actual drawable id that
        // setBackgroundResource needs.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        selectableItemBackgroundResId = outValue.resourceId
        titleTextView.setText(R.string.title_location_alerts)
        descriptionTextView.setText(R.string.description_location_alerts)
    }

    fun bindLocationAlertVmo(
        locationAlertsVmoList: List<LocationAlertsVmo>,
        onLocationAlertClickedListener: (id: Int, locationName: String) -> Unit,
    ) {
        sectionContainer.removeAllViews()
        for (locationAlertsVmo in locationAlertsVmoList) {
            with(TextView(context)) {
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                // 16 dp converted to pixels for the display density, used on all four sides.
                val padding = 16.dpToPixels(context).toInt()
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(selectableItemBackgroundResId)
                setTextAppearance(context, com.google.android.material.R.style.TextAppearance_Material3_BodyLarge)
                text = locationAlertsVmo.locationName
                isClickable = true
                isFocusable = true
                // The lambda captures this loop's item, so each row reports its own id and name.
                setOnClickListener {
                    onLocationAlertClickedListener.invoke(locationAlertsVmo.locationId, locationAlertsVmo.locationName)
                }
                addView(this)
            }
        }
    }

}
