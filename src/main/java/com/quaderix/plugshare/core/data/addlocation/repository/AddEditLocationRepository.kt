package com.quaderix.plugshare.core.data.addlocation.repository

import com.quaderix.plugshare.core.data.addlocation.model.LocationForm
import com.quaderix.plugshare.core.data.model.PSLocation

/**
 * Suspend-style methods whose results come as plain models or Unit, not as Response wrappers.
 */
interface AddEditLocationRepository {
    suspend fun getNearbyLocations(latitude: Double, longitude: Double, limit: Int, showUnverified: Boolean): List<PSLocation>
    suspend fun deleteLocation(locationId: Int)
    suspend fun addLocation(location: LocationForm): PSLocation
    /**
     * original is nullable while location is not, so callers may pass no prior state.
     */
    suspend fun updateLocation(id: Int, location: LocationForm, original: LocationForm?): PSLocation
    suspend fun addLocationSuggestion(location: LocationForm)
    /**
     * Same nullability as updateLocation, plus a required locale (actor).
     */
    suspend fun updateLocationWithSuggestion(id: Int, actor: String, location: LocationForm, original: LocationForm?)
}
