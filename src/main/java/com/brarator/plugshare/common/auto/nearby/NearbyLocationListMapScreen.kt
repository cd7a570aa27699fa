/*
 * Shows an in-car map list of charging locations near a given coordinate. The screen observes its
 * own lifecycle and builds a query filter map at construction. It passes that map, the coordinate
 * and the ranking flag to a view model that does the fetching. In onCreate it gives the view model
 * the host's place-list limit and subscribes to its loading, error and toast values, and onStart
 * then triggers the load. Each change of the loading flag invalidates the screen, so onGetTemplate
 * runs again and shows either a loading state or the fetched rows.
 */
package com.brarator.plugshare.common.auto.nearby

import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auto.placelist.BaseLocationListMapScreen
import com.brarator.plugshare.common.location.LocationProvider
import com.brarator.plugshare.common.util.PlugShareQueryHelper
import com.brarator.plugshare.data.model.Outlet
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

class NearbyLocationListMapScreen internal constructor(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?,
    outlet: Outlet? = null,
    useBestRanking: Boolean
) : BaseLocationListMapScreen(carContext),
    DefaultLifecycleObserver {

    private val viewModel: NearbyLocationListMapViewModel
    private val filters: HashMap<String, String>

    /**
     * Builds the header as "<nearby> • <subtitle>", where a stored preference picks the subtitle;
     * any value other than the two matched keys, including the default, falls back to the
     * my-filters string.
     */
    private fun makeTitle(): String {

        val nearbyIcons =
            BaseApplication.preferences.getString("aap_nearby_option", "my filters")

        val subtitleText: String =
            when (nearbyIcons) {
                "chademo" -> BaseApplication.appDataController.getOutlet(3, 0)
                    .shortName
                "ccs" -> BaseApplication.appDataController.getOutlet(13, 0)
                    .shortName
                else -> carContext.getString(R.string.title_my_filters)
            }

        return carContext.getString(R.string.nearby) + " \u2022 " + subtitleText
    }

    init {
        // Registering here lets this screen receive the onCreate and onStart callbacks below,
        // which set up observers and start the load.
        lifecycle.addObserver(this)
        // A given outlet narrows the query to that single outlet; otherwise the general filter
        // built from the car context is used.
        filters = if (null == outlet) {
            PlugShareQueryHelper.makeQueryFilter(carContext, false)
        } else {
            PlugShareQueryHelper.getSingleOutletFilter(this.carContext, outlet, false)
        }
        viewModel = NearbyLocationListMapViewModel(
            currentLocation,
            useBestRanking,
            filters,
            BaseApplication.plugShareRepository
        )
    }

    override fun onGetTemplate(): Template {
        val listBuilder = PlaceListMapTemplate.Builder()
        // A null loading value counts as not loading, so the rows are built from whatever list the
        // view model currently holds, even an empty one.
        if (viewModel.dataLoading.value == true) {
            listBuilder.setLoading(true)
        } else {
            setItemListOnTemplate(listBuilder, currentLocation, viewModel.psLocations)
        }

        return listBuilder
            .setHeaderAction(Action.BACK)
            .setTitle(makeTitle())
            .setCurrentLocationEnabled(LocationProvider.hasLocationPermission(carContext))
            .build()
    }

    // Implement the DefaultLifecycleObserver interface to be notified of lifecycle events
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val constraintManager = carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // This must run before onStart's load, since the view model passes count as the number of
        // results to request.
        viewModel.count = constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)

        // Each loading change, true or false, rebuilds the template through onGetTemplate.
        viewModel.dataLoading.observe(this) { invalidate() }
        // An error replaces this screen with an error screen rather than showing rows.
        viewModel.errorMessage.observe(this) { errorStringRes -> showErrorMessageScreen(errorStringRes) }
        viewModel.toastMessage.observe(this) { toastStringRes -> showToastMessage(toastStringRes) }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        viewModel.loadLocations()
    }


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }


}
