/*
 * Parcelable snapshot of the starting parameters and current query, so both can be saved and
 * restored.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedSearchState(
    val startingParameters: SearchStartingParameters,
    val query: String? = null,
): Parcelable
