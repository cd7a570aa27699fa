package com.quaderix.plugshare.mobile.feature.addlocation.ui

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.Amenity
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the add/edit location screen. State and one-off events arrive together through a
 * single StateFlow, and the other methods feed user input into it.
 */
interface AddEditLocationViewModel {
    val viewState: StateFlow<ViewState<AddEditLocationMainState, AddEditLocationEvent>>

    /**
     * Call before the update methods. location may be null.
     */
    fun initialize(mode: AddEditMode, location: PSLocation?)

    fun fetchCurrentLocation()

    fun fetchNearbyLocations()

    fun updateLocationAccess(access: Int)

    fun updateLocationName(name: String)

    fun updateLocationAddress(address: String)

    fun updateMapLocation(latLng: LatLng)

    fun saveStations(stationsVmoList: List<StationVmo>)

    /**
     * index picks the station by its position in the current station list, as in copyStation and
     * deleteStation.
     */
    fun updateStation(index: Int, station: StationVmo)

    fun copyStation(index: Int)

    fun deleteStation(index: Int)

    fun updateLocationDescription(description: String)

    fun updateLocationHours(hours: String)

    fun updateLocationComingSoon(comingSoon: Boolean)

    fun updateLocationOpen247(open247: Boolean)

    fun updateLocationPaymentRequired(required: Boolean)

    fun updateLocationCostDescription(cost: String)

    fun updateLocationParkingLevel(level: String)

    fun updateLocationPhone(phone: String)

    fun updateLocationAmenities(amenities: List<out Amenity>)

    fun addStation(station: StationVmo)

    fun submitLocation()

    fun submitLocationUpdate()

    fun deleteLocation()

    fun onAddStationClicked()

    /**
     * sessionToken may be null. Places autocomplete uses the token to group a prediction session
     * with the place lookup that ends it.
     */
    fun onPlaceSelected(placeId: String, sessionToken: AutocompleteSessionToken?)

    fun onMyLocationButtonClicked()

    fun checkEmptyStationsOnStart()

    fun onReportInaccuracyClicked()
}
