/*
 * Provides reads and creation of a user's trips by passing each call straight to TripsService
 * inside executeApiCall. Results are returned as the service gives them, with no caching or
 * mapping here.
 */
package com.quaderix.plugshare.core.data.trips.repository

import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.trips.api.TripsService
import com.quaderix.plugshare.core.data.trips.model.Trip
import com.quaderix.plugshare.core.data.trips.model.TripOverview

/**
 * Implementation of [TripsRepository] that delegates API calls to [TripsService]
 * through [executeApiCall].
 */
class TripsRepositoryImpl(
    private val tripsService: TripsService,
) : TripsRepository {

    override suspend fun getTrip(userId: Int, tripId: Int): Trip =
        executeApiCall { tripsService.getTrip(userId, tripId) }

    override suspend fun getTrips(userId: Int): List<TripOverview> =
        executeApiCall { tripsService.getTrips(userId) }

    /**
     * Returns the trip from the service's response, not the trip object passed in.
     */
    override suspend fun createTrip(userId: Int, trip: Trip): Trip =
        executeApiCall { tripsService.createTrip(userId, trip) }
}
