package com.quaderix.plugshare.core.data.addlocation.repository;

import com.quaderix.plugshare.core.data.addlocation.model.LocationForm;
import com.quaderix.plugshare.core.data.model.PSLocation;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend-style methods whose results come as plain models or Unit, not as Response wrappers.
 */
public interface AddEditLocationRepository {
    @Nullable Object getNearbyLocations(double lat, double lng, int count, boolean includeRestrictedInfo, @NotNull Continuation<? super List<? extends PSLocation>> cont);
    @Nullable Object deleteLocation(int locationId, @NotNull Continuation<? super Unit> cont);
    @Nullable Object addLocation(@NotNull LocationForm form, @NotNull Continuation<? super PSLocation> cont);
    /**
     * original is nullable while form is not, so callers may pass no prior state.
     */
    @Nullable Object updateLocation(int locationId, @NotNull LocationForm form, @Nullable LocationForm original, @NotNull Continuation<? super PSLocation> cont);
    @Nullable Object addLocationSuggestion(@NotNull LocationForm form, @NotNull Continuation<? super Unit> cont);
    /**
     * Same nullability as updateLocation, plus a required locale.
     */
    @Nullable Object updateLocationWithSuggestion(int locationId, @NotNull String locale, @NotNull LocationForm form, @Nullable LocationForm original, @NotNull Continuation<? super Unit> cont);
}
