/*
 * Holds one private tag string that only this class can read.
 */
package com.quaderix.plugshare.mobile.feature.map.filters;

import org.jetbrains.annotations.NotNull;

public final class MapFiltersViewModelKt {
    @NotNull
    private static final String TAG = "MapFiltersViewModel";
}
