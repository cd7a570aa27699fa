/*
 * Wraps a suggestions cursor so that reading the first icon column returns the history drawable's
 * resource id as text, while every other column passes through unchanged.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.app.SearchManager
import android.database.Cursor
import android.database.CursorWrapper
import com.quaderix.plugshare.mobile.feature.search.R

internal class IconCursorWrapper(cursor: Cursor?) : CursorWrapper(cursor) {
    override fun getString(columnIndex: Int): String? {
        // The -1 check keeps an index of -1 from matching when the icon column is absent and
        // getColumnIndex also returns -1.
        return if (
            columnIndex != -1 &&
            columnIndex == getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)
        ) {
            (R.drawable.baseline_history_24).toString()
        } else {
            super.getString(columnIndex)
        }
    }
}
