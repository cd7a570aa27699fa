/*
 * Shows the signed-in user's bookmarked locations in a car map list template, with a view model
 * doing the loading. The screen observes its own lifecycle. onCreate passes the host's place-list
 * content limit to the view model and subscribes to its loading, error and toast streams, and
 * onStart starts the load. Every loading change invalidates the screen, so onGetTemplate runs
 * again and shows a spinner while loading, or otherwise the loaded locations placed relative to
 * the location given at construction.
 */
package com.brarator.plugshare.common.auto.bookmarks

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
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

class BookmarksListMapScreen(carContext: CarContext, currentLocation: GeoJsonCoordinate?): BaseLocationListMapScreen(carContext), DefaultLifecycleObserver {
    private val viewModel: BookmarksListViewModel
    private val currentLocation: GeoJsonCoordinate?

    init {
        // Registering in init is what makes the onCreate and onStart overrides below run for this
        // screen.
        lifecycle.addObserver(this)
        this.currentLocation = currentLocation
        // The view model treats id 0 as signed out and ends loading with a toast instead of
        // sending a request.
        val userId = BaseApplication.cognitoUserController.user?.id ?: 0 //use 0 for non-logged in user
        viewModel = BookmarksListViewModel(
            userId,
            currentLocation,
            BaseApplication.plugShareRepository)
    }

    override fun onCreate(owner: LifecycleOwner) {
        val constraintManager = carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // The limit caps how many locations the view model keeps. It is set here in onCreate,
        // before onStart calls loadLocations, so the first load already uses it.
        viewModel.setCount(constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST))

        // Observing with the screen as owner ties these subscriptions to its lifecycle. invalidate
        // makes the host call onGetTemplate again.
        viewModel.dataLoading.observe(this) { invalidate() }
        viewModel.errorMessage.observe(this) {errorMessage -> showErrorMessageScreen(errorMessage)}
        viewModel.toastMessage.observe(this) {toastMessage -> showToastMessage(toastMessage)}
    }

    override fun onGetTemplate(): Template {
        val templateBuilder = PlaceListMapTemplate.Builder()

        // The value is null until the first post, so only an explicit true shows the spinner.
        if (viewModel.dataLoading.value == true) {
            templateBuilder.setLoading(true)
        }
        else {
            setItemListOnTemplate(templateBuilder, currentLocation, viewModel.psLocations)
        }

        templateBuilder.setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.title_bookmarks))
            .setCurrentLocationEnabled(LocationProvider.hasLocationPermission(carContext))

        return templateBuilder.build()
    }

    override fun onStart(owner: LifecycleOwner) {
        viewModel.loadLocations()
    }

    override fun onStop(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
