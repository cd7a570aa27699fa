package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map

/**
 * The route options found between the trip's ends and the one chosen for the trip.
 */
data class MainState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val routes: List<RouteItem> = emptyList(),
    val selectedRouteId: Int? = null,
    val isSaving: Boolean = false,
) {
    val isSaveButtonEnabled: Boolean
        get() = selectedRouteId != null && !isLoading && !isSaving
}

/**
 * One route option as listed: its label and a summary of distance and duration.
 */
data class RouteItem(
    val id: Int,
    val label: String,
    val summary: String,
)
