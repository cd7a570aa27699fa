/*
 * Shows PlugShare locations near a named place on the car place-list map. The screen builds its
 * view model with query filters when it is constructed. It sets the result count from the host's
 * content limit in onCreate and starts loading in onStart, so the limit is in place before the
 * first request. Changes to the loading flag invalidate the screen, which makes onGetTemplate
 * switch from the loading state to the filled list.
 */
package com.quaderix.plugshare.core.car.search

import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.util.PermissionsHelper
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.car.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.placelist.BaseLocationListMapScreen

class SearchGeoLocationListMapScreen(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?,
    private val placeName: String,
    placeId: String? = null,
    placesSessionToken: AutocompleteSessionToken,
) : BaseLocationListMapScreen(carContext),
    DefaultLifecycleObserver {
    private val viewModel: SearchGeoLocationListMapViewModel

    init {
        // Registering here lets this screen receive its own onCreate and onStart callbacks.
        lifecycle.addObserver(this)

        val filters = AndroidAutoPlugShareQueryHelper.makeQueryFilter(carContext, false)

        viewModel = SearchGeoLocationListMapViewModel(
            placeName,
            placeId,
            placesSessionToken,
            filters,
            BaseApplication.plugShareRepository,
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        val constraintManager =
            carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // The host's place-list limit replaces the default of 6, so the request asks for no more
        // rows than the template may show.
        viewModel.count =
            constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)

        // Each change to the loading flag asks the host for a fresh template.
        viewModel.dataLoading.observe(this) {
            invalidate()
        }
        viewModel.errorMessage.observe(this) {
            showErrorMessageScreen(it)
        }
        viewModel.toastMessage.observe(this) { showToastMessage(it) }
    }

    override fun onGetTemplate(): Template {
        val placeListMapTemplateBuilder = PlaceListMapTemplate.Builder()
            .apply {
                if (viewModel.dataLoading.value == true) {
                    setLoading(true)
                } else {
                    setItemListOnTemplate(
                        placeListMapTemplateBuilder = this,
                        currentLocation = currentLocation,
                        locations = viewModel.psLocations,
                    )
                }
            }
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.format_near_geolocation, placeName))
            .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(carContext))

        return placeListMapTemplateBuilder.build()
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs at every start, including on return from a pushed screen; the view model returns
        // early once it holds locations.
        viewModel.loadLocations()
    }
}
