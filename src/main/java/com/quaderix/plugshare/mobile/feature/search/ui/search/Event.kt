/*
 * One-off UI events the search screen emits: a toast with a string resource and duration,
 * returning the chosen result, closing, or opening a location's details.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import androidx.annotation.StringRes
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.SearchResult

sealed class Event : BaseUIEvent() {
    data class ShowToastEvent(
        @StringRes val resId: Int,
        val duration: Int,
    ) : Event()
    data class ReturnSelectedResult(val searchResult: SearchResult): Event()
    class Close: Event()
    data class OpenLocationDetails(val locationId: Int) : Event()
}
