/*
 * Retrofit call for a text search over locations. It sends the query text and a result count to
 * v3/locations/search with minimal=1, adds each queryMap entry as a further query parameter, and
 * yields a Response holding SearchLocation items.
 */
package com.quaderix.plugshare.core.data.mapsearch.api;

import com.quaderix.plugshare.core.data.model.SearchLocation;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MapSearchService {
    @GET("v3/locations/search?minimal=1")
    Object getLocationsFromQuery(@Query("query") @NotNull String query, @Query("count") int numResultsToRequest, @QueryMap @NotNull Map<String, String> queryMap, @NotNull Continuation<? super Response<List<SearchLocation>>> cont);
}
