/*
 * Button that shows a trailing arrow matching isExpanded, so setting the flag is enough to swap
 * the icon.
 */
package com.quaderix.plugshare.mobile.framework.ui.button

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.quaderix.plugshare.mobile.framework.ui.R

class ShowMoreButton(
    context: Context,
    attrs: AttributeSet?,
) : MaterialButton(context, attrs, R.attr.showMoreButtonStyle) {

    var isExpanded: Boolean = false
        set(value) {
            field = value
            updateIcon()
        }

    init {
        isAllCaps = false
        // The setter does not run for the initial false, so without this call the button would
        // start with no arrow.
        updateIcon()
    }

    private fun updateIcon() {
        setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (isExpanded) R.drawable.ic_expand_less_24_mb700
            else R.drawable.ic_expand_more_24_mb700,
            0
        )
    }
}
