package com.quaderix.plugshare.core.feature.autoui.search

import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.placelist.BaseLocationListMapScreen
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Android Auto lists map screen showing EV stations near given location for map data.
 *
 * @param carContext Android Auto context
 * @param currentLocation Current GPS location of the user
 * @param placeName Place name as given by the Google API
 * @param placeId Place name's Google ID, or null if not found
 * @param placesSessionToken Token for Google Places API session
 */
@Suppress("ktlint:standard:max-line-length")
internal class SearchGeoLocationListMapScreen(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?,
    private val placeName: String,
    placeId: String? = null,
    placesSessionToken: AutocompleteSessionToken,
) : BaseLocationListMapScreen(carContext),
    DefaultLifecycleObserver,
    KoinComponent {
    /**
     * Registers the screen as an observer of its own lifecycle so the onCreate and onStart
     * overrides below are called.
     */
    init {
        lifecycle.addObserver(this)
    }

    private val viewModel: SearchGeoLocationListMapViewModel = SearchGeoLocationListMapViewModel(
        placeName,
        placeId,
        placesSessionToken,
        get<MapSearchRepository>(),
        get<MapLocationRepository>(),
        get<AndroidAutoPlugShareQueryHelper>(),
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Set the number of locations we can handle at once
        val constraintManager = (carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager)
        // This must run in onCreate, which precedes onStart, so the host's place-list limit is
        // already set when loadLocations uses it as the station count.
        viewModel.count = constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)

        // Observe view model changes
        viewModel.dataLoading.observe(this) { invalidate() }
        // The error and toast observers are bound to this screen's lifecycle, so messages are not
        // delivered after the screen is destroyed.
        viewModel.errorMessage.observe(this) { errorMessage -> showErrorMessageScreen(errorMessage) }
        viewModel.toastMessage.observe(this) { message -> showToastMessage(message) }
    }

    override fun onGetTemplate(): Template {
        val builder = PlaceListMapTemplate.Builder()
        // A null value, before any load starts, counts as not loading, so the list is built from
        // whatever is already held.
        if (viewModel.dataLoading.value == true) {
            builder.setLoading(true)
        } else {
            setItemListOnTemplate(builder, currentLocation, viewModel.psLocations)
        }

        return builder
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.format_near_geolocation, placeName))
            .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(carContext))
            .build()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // This runs on every start, but loadLocations returns at once when stations are already
        // held. The coroutine is cancelled with the screen's lifecycle.
        lifecycleScope.launch {
            // Fetch charging station data
            viewModel.loadLocations()
        }
    }
}
