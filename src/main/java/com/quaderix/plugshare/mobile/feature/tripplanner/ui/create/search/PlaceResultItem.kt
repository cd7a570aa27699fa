package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

/**
 * Represents a single place result item in the search results list.
 * @param placeId Identifier of the place.
 * @param title Main title of the place.
 * @param subtitle Secondary text shown for the place.
 */
data class PlaceResultItem(
    val placeId: String,
    val title: String,
    val subtitle: String,
)
