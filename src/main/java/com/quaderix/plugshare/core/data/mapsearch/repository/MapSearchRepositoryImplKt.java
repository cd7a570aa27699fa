/*
 * Holds a private log tag constant set to the string MapSearchRepositoryImpl.
 */
package com.quaderix.plugshare.core.data.mapsearch.repository;

import org.jetbrains.annotations.NotNull;

public final class MapSearchRepositoryImplKt {
    @NotNull
    private static final String LOG_TAG = "MapSearchRepositoryImpl";
}
