/*
 * Suspending trip operations keyed by user: list overviews, load one trip, create one. Unlike
 * TripsService, results are the plain model types, not Response wrappers.
 */
package com.quaderix.plugshare.core.data.trips.repository;

import com.quaderix.plugshare.core.data.trips.model.Trip;
import com.quaderix.plugshare.core.data.trips.model.TripOverview;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TripsRepository {
    Object getTrips(int userId, @NotNull Continuation<? super List<TripOverview>> continuation);

    Object getTrip(int userId, int tripId, @NotNull Continuation<? super Trip> continuation);

    Object createTrip(int userId, @NotNull Trip trip, @NotNull Continuation<? super Trip> continuation);
}
