/*
 * Car screen that lists nearby locations on a map, driven by its own lifecycle. onCreate sets the
 * item count and wires the view model's LiveData to invalidate, the error screen and toasts.
 * onStart rebuilds the filters and loads locations, and onResume listens for location broadcasts
 * and reloads after a return from the filters screen. onGetTemplate renders either a loading state
 * or the current list, with refresh and filter actions.
 */
package com.quaderix.plugshare.core.car.nearby

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.util.PermissionsHelper
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.car.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.placelist.BaseLocationListMapScreen

class NearbyLocationListMapScreen(
    carContext: CarContext,
    private val initialLocation: GeoJsonCoordinate?,
    useBestRanking: Boolean
) :
    BaseLocationListMapScreen(carContext), DefaultLifecycleObserver {

    init {
        // Registers the screen so the DefaultLifecycleObserver overrides below receive its
        // lifecycle events.
        lifecycle.addObserver(this)
    }

    private val viewModel = NearbyLocationListMapViewModel(
        initialLocation, useBestRanking, BaseApplication.plugShareRepository
    )

    /**
     * Keeps the view model's user location current from "location_update" broadcasts; intents
     * without a "coordinate" extra are ignored. The receiver is registered only between onResume
     * and onPause.
     */
    private val locationUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val coord = intent?.getParcelableExtra<GeoJsonCoordinate>("coordinate")
            coord?.let {
                viewModel.updateUserLocation(it)
            }
        }
    }

    private fun makeActionStrip(): ActionStrip {
        return ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.filters))
                    .setOnClickListener {
                        showFiltersScreen()
                    }
                    .build()
            )
            .build()
    }

    private fun makeTitle(): String {
        val sharedPref = BaseApplication.preferences
        // An unset preference falls back to "my filters", which takes the else branch. Example:
        // "ccs" gives the nearby label, a bullet, then that outlet's short name.
        val aapNearbyOption = sharedPref.getString(
            "aap_nearby_option",
            "my filters"
        )

        val filterName = when (aapNearbyOption) {
            "ccs" ->
                BaseApplication.appConfig.getOutletShortName(
                    13, 0
                )
            "chademo" ->
                BaseApplication.appConfig.getOutletShortName(3, 0)
            else ->
                carContext.getString(R.string.title_my_filters)
        }
        return carContext.getString(R.string.nearby) + " • $filterName"
    }

    /**
     * Runs before onStart, so the count is set before the first loadLocations. Each dataLoading
     * emission calls invalidate, which re-runs onGetTemplate.
     */
    override fun onCreate(owner: LifecycleOwner) {
        val constraintManager = carContext.getCarService(ConstraintManager::class.java)
        // content limit for place lists
        viewModel.setCount(constraintManager.getContentLimit(2))
        viewModel.dataLoading.observe(this) {
            invalidate()
        }

        viewModel.errorMessage.observe(this) {
            showErrorMessageScreen(it)
        }

        viewModel.toastMessage.observe(this) {
            showToastMessage(it)
        }
    }

    override fun onGetTemplate(): Template {
        val placesListMapTemplateBuilder = PlaceListMapTemplate.Builder()

        // While loading, the template shows a loading state instead of items; a null value counts
        // as not loading.
        if (viewModel.dataLoading.value == true) {
            placesListMapTemplateBuilder.setLoading(true)
        } else {
            setItemListOnTemplate(placesListMapTemplateBuilder, initialLocation, viewModel.psLocations)
        }
        return placesListMapTemplateBuilder
            .setHeaderAction(Action.BACK)
            .setTitle(makeTitle())
            .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(carContext))
            .setOnContentRefreshListener {
                // Refresh queries around the latest broadcast location rather than
                // initialLocation.
                viewModel.refreshLocations()
            }
            .setActionStrip(makeActionStrip())
            .build()
    }

    /**
     * Broadcasts sent while paused are missed; the view model keeps the last coordinate it
     * received.
     */
    override fun onPause(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(carContext).unregisterReceiver(locationUpdateReceiver)
    }

    override fun onResume(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(carContext).registerReceiver(
            locationUpdateReceiver,
            IntentFilter("location_update")
        )

        // On return the list is reloaded with the filters rebuilt in onStart; the toast shows once
        // and the flag is cleared so it does not repeat.
        if (filtersScreenLaunched) {
            viewModel.refreshLocations()
            CarToast.makeText(carContext, R.string.toast_nearby_filter_changed, CarToast.LENGTH_SHORT).show()
            filtersScreenLaunched = false
        }
    }

    /**
     * Filters are rebuilt on every start so that changes made on the filters screen apply.
     * loadLocations skips the request once locations are held, so the reload after filtering comes
     * from refreshLocations in onResume.
     */
    override fun onStart(owner: LifecycleOwner) {
        viewModel.filters = AndroidAutoPlugShareQueryHelper.makeQueryFilter(carContext, true)
        viewModel.loadLocations()
    }

}
