/*
 * Shows the signed-in user's bookmarked locations on a car place-list map. On create it caps the
 * view model's count at the host's place-list content limit and subscribes to its loading, error
 * and toast LiveData. On start it launches a load. Each change to the loading flag invalidates the
 * screen, so onGetTemplate runs again and builds either a loading state or the view model's
 * current locations.
 */
package com.quaderix.plugshare.core.feature.autoui.bookmarks

import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.placelist.BaseLocationListMapScreen
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class BookmarksListMapScreen(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?,
) : BaseLocationListMapScreen(carContext),
    DefaultLifecycleObserver,
    KoinComponent {

    init {
        // Registers the screen as an observer of its own lifecycle, so the onCreate and onStart
        // overrides below are called as the screen moves through its states.
        lifecycle.addObserver(this)
    }

    private val viewModel: BookmarksListViewModel = get {
        parametersOf(currentLocation)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val constraintManager =
            carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // This limit becomes the view model's count, which bounds both the repository request and
        // the number of locations kept, so the list fits what the host allows.
        viewModel.setCount(constraintManager.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST))

        // Any posted loading value triggers a template rebuild, which switches between the spinner
        // and the loaded list.
        viewModel.dataLoading.observe(this) {
            invalidate()
        }

        viewModel.errorMessage.observe(this) { message ->
            showErrorMessageScreen(message!!)
        }

        viewModel.toastMessage.observe(this) { message ->
            showToastMessage(message!!)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        val itemListBuilder = PlaceListMapTemplate.Builder()

        // Only an explicit true shows loading; a null value, before anything has been posted,
        // falls through and lists whatever locations are held, possibly none.
        if (viewModel.dataLoading.value == true) {
            itemListBuilder.setLoading(true)
        } else {
            setItemListOnTemplate(itemListBuilder, currentLocation, viewModel.psLocations)
        }

        return itemListBuilder
            .setHeaderAction(Action.BACK)
            .setTitle(carContext.getString(R.string.title_bookmarks))
            .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(carContext))
            .build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // This runs on every start, but the view model returns early once locations are cached, so
        // coming back to this screen does not fetch again.
        lifecycleScope.launch {
            viewModel.loadLocations()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
