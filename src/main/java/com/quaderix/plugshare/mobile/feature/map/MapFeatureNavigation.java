/*
 * Declares how other features open the map: each of the five startMapWith methods returns a
 * Fragment built from one kind of starting input (bounds, a center-on-user flag, a location id,
 * coordinates or a nullable query). startMapFiltersActivity acts directly on a Context, while both
 * route-search methods return an Intent that the caller launches.
 */
package com.quaderix.plugshare.mobile.feature.map;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.quaderix.plugshare.core.data.model.SearchResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MapFeatureNavigation {

    /**
     * The same key is also declared in Companion, and both must keep one value, since a caller may
     * read either.
     */
    @NotNull String EXTRA_ROUTE_SEARCH_RESULT = "route_search_result";

    @NotNull Fragment startMapWithBounds(@NotNull LatLngBounds bounds);

    @NotNull Fragment startMapWithCenterOnUser(boolean centerOnUser);

    @NotNull Fragment startMapWithLocationId(int locationId);

    @NotNull Fragment startMapWithLatLng(double latitude, double longitude);

    @NotNull Fragment startMapWithSearchQuery(@Nullable String searchQuery);

    void startMapFiltersActivity(@NotNull Context context);

    @NotNull Intent getRouteSearchStartIntent(@NotNull Context context, @Nullable LatLng startingLatLng);

    @NotNull Intent getRouteSearchEditIntent(@NotNull Context context, @Nullable SearchResult start, @Nullable SearchResult destination);

    @NotNull Companion INSTANCE = Companion.INSTANCE;

    final class Companion {
        private Companion() {}
        static final @NotNull Companion INSTANCE = new Companion();
        public static final @NotNull String EXTRA_ROUTE_SEARCH_RESULT = "route_search_result";
    }
}
