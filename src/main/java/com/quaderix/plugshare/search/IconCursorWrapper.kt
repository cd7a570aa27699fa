package com.quaderix.plugshare.search

import android.app.SearchManager
import android.database.Cursor
import android.database.CursorWrapper

/**
 * Modifies the upstream cursor to provide a recent icon instead of the provided icon.
 */
internal class IconCursorWrapper(cursor: Cursor?) : CursorWrapper(cursor) {
    /**
     * getColumnIndex returns -1 when the icon column is absent, so the -1 check keeps an index of
     * -1 going to the wrapped cursor.
     */
    override fun getString(columnIndex: Int): String? {
        return if (columnIndex != -1 &&
            columnIndex == getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)
        ) {
            R.drawable.baseline_history_24.toString()
        } else super.getString(columnIndex)
    }
}
