/*
 * Reports whether the last laid-out line of a TextView was cut short by an ellipsis.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.widget.TextView

fun TextView.isEllipsized(): Boolean {
    return layout.let { layout ->
        val lines = layout.lineCount

        if (lines > 0) {
            layout.getEllipsisCount(lines - 1) > 0
        } else {
            false
        }
    }
}
