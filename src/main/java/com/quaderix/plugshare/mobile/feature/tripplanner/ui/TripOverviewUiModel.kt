/*
 * Display-ready trip row holding the id, name and formatted summary.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui

data class TripOverviewUiModel(
    val id: Int,
    val name: String,
    val summary: String,
)
