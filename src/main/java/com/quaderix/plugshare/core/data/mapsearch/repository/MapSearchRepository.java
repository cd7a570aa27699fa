/*
 * Declares the map search operations. Text searches for locations are either biased to a map area
 * or centred on a point, and Google Places lookups return several predictions, a single result, or
 * the full details of one place. Every call is coroutine-style and takes an
 * AutocompleteSessionToken, which lets the Places SDK group autocomplete requests and a later
 * details request into one session.
 */
package com.quaderix.plugshare.core.data.mapsearch.repository;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.quaderix.plugshare.core.data.model.SearchResult;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MapSearchRepository {

    /**
     * This takes two separate counts, numSearchResultsRequested and maxPlaceResults, plus a
     * filterMap. locationBias is nullable, unlike the fixed point given to searchForLocationsNear.
     */
    Object searchForLocations(
            @NotNull String query,
            @Nullable LatLngBounds locationBias,
            int numSearchResultsRequested,
            int maxPlaceResults,
            @NotNull Map<String, String> filterMap,
            @NotNull AutocompleteSessionToken sessionToken,
            @NotNull Continuation<? super List<SearchResult>> cont);

    Object searchForLocationsNear(@NotNull String query,
                                  double latitude,
                                  double longitude,
                                  int numSearchResultsRequested,
                                  int maxPlaceResults,
                                  @NotNull Map<String, String> filterMap,
                                  @NotNull AutocompleteSessionToken sessionToken,
                                  @NotNull Continuation<? super List<SearchResult>> continuation);

    /**
     * query is nullable here and in searchForGooglePlace, unlike the two location searches.
     */
    Object searchForGooglePlaces(@Nullable String query,
                                 int searchLimit,
                                 @NotNull AutocompleteSessionToken sessionToken,
                                 @NotNull Continuation<? super List<SearchResult>> cont);

    Object searchForGooglePlace(@Nullable String query,
                                @NotNull AutocompleteSessionToken sessionToken,
                                @NotNull Continuation<? super SearchResult> cont);

    /**
     * Yields the Places SDK Place object itself rather than a SearchResult.
     */
    Object getGooglePlaceDetails(@NotNull String placeId,
                                    @NotNull AutocompleteSessionToken sessionToken,
                                    @NotNull Continuation<? super Place> cont);
}
