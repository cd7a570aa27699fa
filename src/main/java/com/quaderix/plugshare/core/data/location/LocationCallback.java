/*
 * Receives the outcome of a location request: either a coordinate or an error message, and either
 * may be null.
 */
package com.quaderix.plugshare.core.data.location;

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;

import org.jetbrains.annotations.Nullable;

public interface LocationCallback {
    void onSuccess(@Nullable GeoJsonCoordinate result);

    void onFailure(@Nullable String errorMessage);
}
