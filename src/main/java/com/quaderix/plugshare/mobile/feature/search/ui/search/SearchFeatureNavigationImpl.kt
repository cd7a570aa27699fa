/*
 * Builds intents that open SearchActivity, each putting a SearchStartingParameters value under the
 * "STARTING_PARAMETERS" extra. A general search sends Default, holding the map bounds that bias
 * results plus the current-location flag; a route search sends RouteSearch with only that flag.
 */
package com.quaderix.plugshare.mobile.feature.search.ui.search

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation

class SearchFeatureNavigationImpl: SearchFeatureNavigation {

    override fun getSearchIntent(
        context: Context,
        locationBias: LatLngBounds,
        showCurrentLocation: Boolean
    ) =
        Intent(context, SearchActivity::class.java).apply {
            // This literal key is repeated in the route-search method, so both copies must stay
            // identical.
            putExtra("STARTING_PARAMETERS",
                SearchStartingParameters.Default(
                    locationBias,
                    showCurrentLocation,
            ))
        }

    override fun getSearchIntentForRouteSearch(
        context: Context,
        showCurrentLocation: Boolean
    ) = Intent(context, SearchActivity::class.java).apply {
        putExtra("STARTING_PARAMETERS",
            SearchStartingParameters.RouteSearch(showCurrentLocation))
    }
}
