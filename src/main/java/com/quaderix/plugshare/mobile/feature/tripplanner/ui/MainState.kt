/*
 * Immutable screen state holding the loading flag, empty flag and trip rows; copy it to change.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui

data class MainState(
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
    val trips: List<TripOverviewUiModel> = emptyList()
)
