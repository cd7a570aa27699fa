/*
 * Shows a car-screen map and list of charging locations near a named place, built with the
 * androidx car app library. The init block builds the view model with the current query filters,
 * and onCreate reads the head unit's place-list limit into it and subscribes to its loading, error
 * and toast streams. onStart asks the view model to load, and each change in the loading flag
 * calls invalidate, so onGetTemplate is rebuilt and shows either a spinner or the fetched
 * locations.
 */
package com.brarator.plugshare.common.auto.search

import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auto.placelist.BaseLocationListMapScreen
import com.brarator.plugshare.common.location.LocationProvider
import com.brarator.plugshare.common.util.PlugShareQueryHelper
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

class SearchGeoLocationListMapScreen(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?,
    private val placeName: String,
    placeId: String? = null,
    placesSessionToken: AutocompleteSessionToken
): BaseLocationListMapScreen(carContext), DefaultLifecycleObserver {

    private val viewModel: SearchGeoLocationListMapViewModel

    init {
        lifecycle.addObserver(this)

        val filters = PlugShareQueryHelper.makeQueryFilter(carContext, false)
        viewModel = SearchGeoLocationListMapViewModel(
            placeName,
            placeId,
            placesSessionToken,
            filters,
            BaseApplication.plugShareRepository
        )
    }

    override fun onCreate(owner: LifecycleOwner){
        super.onCreate(owner)
        // Dynamically set location limit
        val constraintManager = carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // The limit is stored in onCreate because the lifecycle runs onCreate before onStart, so
        // count is already set when loadLocations passes it to the nearby-locations request.
        val count = constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)
        viewModel.count = count

        // Any change in the loading flag rebuilds the template; the view model fills psLocations
        // before it posts false, so the rebuild after loading sees the new list.
        viewModel.dataLoading.observe(this as LifecycleOwner) {
            invalidate()
        }
        viewModel.errorMessage.observe (this as LifecycleOwner) {
            showErrorMessageScreen(it)
        }
        viewModel.toastMessage.observe(this as LifecycleOwner) {
            showToastMessage(it)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Runs on every start, but loadLocations returns at once when locations are already held,
        // so coming back to this screen does not fetch again.
        viewModel.loadLocations()
    }

    override fun onGetTemplate(): Template {
        val mapListTemplateBuilder = PlaceListMapTemplate.Builder()
        // Comparing with true treats a flag that was never posted (null) as not loading, so the
        // list is built from whatever psLocations holds.
        if (viewModel.dataLoading.value == true) {
            mapListTemplateBuilder.setLoading(true)
        } else {
            setItemListOnTemplate(
                mapListTemplateBuilder,
                currentLocation,
                viewModel.psLocations
            )
        }
        return mapListTemplateBuilder.setHeaderAction(Action.BACK)
            .setTitle(
                carContext.getString(R.string.format_near_geolocation, placeName)
            )
            .setCurrentLocationEnabled(
                LocationProvider.hasLocationPermission(carContext)
            )
            .build()
    }
}
