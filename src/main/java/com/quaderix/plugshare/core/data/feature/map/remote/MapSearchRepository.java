/*
 * Declares map search operations built on Google Places types: fetching a place's details, finding
 * one or several places for a query, and a combined location search within an optional viewport.
 * Each one is a suspend function seen from Java, so it takes a trailing Continuation and returns
 * Object. Every call carries an AutocompleteSessionToken, which in the Places SDK groups
 * autocomplete requests and the following details request into one session.
 */
package com.quaderix.plugshare.core.data.feature.map.remote;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.quaderix.plugshare.core.data.api.ApiException;
import com.quaderix.plugshare.core.data.model.SearchResult;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MapSearchRepository {

    @Nullable
    Object getGooglePlaceDetails(@NotNull String placeId,
                                 @NotNull AutocompleteSessionToken token,
                                 @NotNull Continuation<? super Place> cont);

    /**
     * Resumes with a single SearchResult, and the query may be null.
     */
    @Nullable
    Object searchForGooglePlace(@Nullable String query,
                                @NotNull AutocompleteSessionToken token,
                                @NotNull Continuation<? super SearchResult> cont);

    /**
     * Resumes with a list instead of one result and also takes an int limit.
     */
    @Nullable
    Object searchForGooglePlaces(@Nullable String query,
                                 int limit,
                                 @NotNull AutocompleteSessionToken token,
                                 @NotNull Continuation<? super List<? extends SearchResult>> cont);

    /**
     * count is the number of locations asked of the server, maxResults the most Google predictions
     * kept. Unlike the other methods, this one declares ApiException.
     */
    @Nullable
    Object searchForLocations(@NotNull String query,
                              @Nullable LatLngBounds viewport,
                              int count,
                              int maxResults,
                              @NotNull Map<String, String> queryParameters,
                              @NotNull AutocompleteSessionToken token,
                              @NotNull Continuation<? super List<? extends SearchResult>> cont) throws ApiException;
}
