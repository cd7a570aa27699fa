/*
 * Shows the signed-in user's bookmarked locations as a place list on the car map. The screen
 * registers itself as its own lifecycle observer. It builds a BookmarksListViewModel from the user
 * id and the location passed in. In onCreate it sizes the list to the host's place-list limit and
 * subscribes to the model's loading, error and toast streams. Each onStart asks the model to load,
 * each loading change invalidates the screen, and onGetTemplate then draws either a loading state
 * or the model's psLocations.
 */
package com.quaderix.plugshare.core.car.bookmarks

import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.util.PermissionsHelper
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.placelist.BaseLocationListMapScreen

class BookmarksListMapScreen(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?
) : BaseLocationListMapScreen(carContext), DefaultLifecycleObserver {

    private val viewModel: BookmarksListViewModel

    init {
        lifecycle.addObserver(this)
        // With no signed-in user the id falls back to 0, which the view model treats as signed out
        // and answers with a toast instead of a request.
        val userId = BaseApplication.cognitoUserController.user?.getId() ?: 0
        val repository = BaseApplication.plugShareRepository
        viewModel = BookmarksListViewModel(userId, currentLocation, repository)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val constraintManager = carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // count has to be set here because onCreate runs before onStart, where loadLocations trims
        // its results with take(count).
        viewModel.count = constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)
        // invalidate makes the host call onGetTemplate again, so both the true and the false
        // loading posts redraw the list.
        viewModel.dataLoading.observe(this, Observer { this.invalidate() })
        viewModel.errorMessage.observe(this, Observer { showErrorMessageScreen(it) })
        viewModel.toastMessage.observe(this, Observer { showToastMessage(it) })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        val templateBuilder = PlaceListMapTemplate.Builder()
        // A null value, before any load has posted, also takes the else branch and draws whatever
        // psLocations holds.
        if (viewModel.dataLoading.value == true) {
            templateBuilder.setLoading(true)
        } else {
            setItemListOnTemplate(templateBuilder, currentLocation, viewModel.psLocations)
        }

        templateBuilder
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.title_bookmarks))
            .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(carContext))

        return templateBuilder.build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        viewModel.loadLocations()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
