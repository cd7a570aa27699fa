/*
 * Shows a car-screen place list and map of locations near the user or near a given starting point,
 * with a Filters action and pull-to-refresh. The screen observes its own lifecycle and hands
 * loading to NearbyLocationListMapViewModel. It sets the item limit in onCreate and loads in
 * onStart. Each change to the loading state calls invalidate, so the host rebuilds the template.
 * Location updates arrive by local broadcast only between onResume and onPause. Coming back from
 * the filters screen applies the new filters, refreshes and shows a toast.
 */
package com.quaderix.plugshare.core.feature.autoui.nearby

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoPlugShareQueryHelper
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.data.CarConnectionRepository
import com.quaderix.plugshare.core.feature.autoui.domain.model.CarConnectionType
import com.quaderix.plugshare.core.feature.autoui.placelist.BaseLocationListMapScreen
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.framework.core.config.AppConfig
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Screen that displays a list of locations near the user's location, or near a given
 * initial location.
 */
class NearbyLocationListMapScreen(
    carContext: CarContext,
    private val initialLocation: GeoJsonCoordinate?,
    enablePlaceRank: Boolean
) : BaseLocationListMapScreen(carContext), DefaultLifecycleObserver, KoinComponent {
    /**
     * The screen registers itself as its own lifecycle observer, so the onCreate, onStart,
     * onResume and other overrides below run only because of this call.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * Only intents that carry a "coordinate" extra move the user location. A null intent or a
     * missing extra is ignored.
     */
    private val locationUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.getParcelableExtra<GeoJsonCoordinate?>("coordinate")?.let {
                viewModel.updateUserLocation(it)
            }
        }
    }

    /**
     * The repository and query helper are fetched from Koin at construction, while the fields
     * below resolve lazily on first use.
     */
    private val viewModel = NearbyLocationListMapViewModel(
        initialLocation,
        enablePlaceRank,
        get<MapLocationRepository>(),
        get<AndroidAutoPlugShareQueryHelper>()
    )

    private val carConnectionRepository: CarConnectionRepository by inject()
    private val appConfig: AppConfig by inject()
    private val preferences: SharedPreferences by inject()

    /**
     * The event's flag is true only when the current car connection type is AAOS.
     */
    private fun logScreenView() {
        Monitoring.track(
            MapScreenViewEvent(
                carConnectionRepository.carConnectionType.value == CarConnectionType.AAOS
            )
        )
    }

    private fun makeActionStrip(): ActionStrip {
        return ActionStrip.Builder()
            .addAction(
                Action.Builder()
                    .setTitle(carContext.getString(R.string.filters))
                    .setOnClickListener { showFiltersScreen() }
                    .build()
            )
            .build()
    }

    /**
     * The stored option picks the title suffix, and any unknown value falls back to the "my
     * filters" title. For example, a stored "chademo" gives the nearby string, a bullet, then
     * appConfig.getOutletShortName(3, 0).
     */
    private fun makeTitle(): String {
        val option = preferences.getString("aap_nearby_option", "my filters")
        val appendedTitle = when(option) {
            "my filters" -> carContext.getString(R.string.title_my_filters)
            "ccs" -> appConfig.getOutletShortName(13, 0)
            "chademo" -> appConfig.getOutletShortName(3, 0)
            "nacs" -> appConfig.getOutletShortName(26, 0)
            else -> carContext.getString(R.string.title_my_filters)
        }
        return "${carContext.getString(R.string.nearby)} • $appendedTitle"
    }

    /**
     * Called when the screen is first created.
     * Gets the [ConstraintManager] car service to determine limits for locations.
     * Also sets up observers for data loading, error messages, and toast messages.
     * @param owner The [LifecycleOwner] of the screen.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        val constraintManager =
            carContext.getCarService(CarContext.CONSTRAINT_SERVICE) as ConstraintManager
        // The host's place-list content limit is set here because onCreate runs before onStart's
        // loadLocations, so the first load already has the item cap.
        viewModel.count = constraintManager.getContentLimit(
            ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST
        )

        // The loading value itself is not used. Any change just makes the host call onGetTemplate
        // again.
        viewModel.dataLoading.observe(this) { loading ->
            invalidate()
        }

        viewModel.errorMessage.observe(this) { message ->
            showErrorMessageScreen(message)
        }

        viewModel.toastMessage.observe(this) { message ->
            showToastMessage(message)
        }
    }

    override fun onGetTemplate(): Template {
        val builder = PlaceListMapTemplate.Builder()

        // Only an explicit true shows the spinner. A null value, before any load has reported,
        // falls through to building the list.
        if (this.viewModel.dataLoading.value == true) {
            builder.setLoading(true)
        } else {
            // The fixed initialLocation is passed here, not the location updated by broadcasts.
            setItemListOnTemplate(builder, this.initialLocation, this.viewModel.psLocations)
        }

        return builder
            .setHeaderAction(Action.BACK)
            .setTitle(makeTitle())
            .setCurrentLocationEnabled(
                PermissionsHelper.hasLocationPermission(carContext)
            )
            .setOnContentRefreshListener {
                // Refreshing in lifecycleScope ties the work to this screen's lifecycle.
                lifecycleScope.launch {
                    this@NearbyLocationListMapScreen.viewModel.refreshLocations()
                }
            }
            .setActionStrip(makeActionStrip())
            .build()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Registering here and unregistering in onPause limits location updates to the time the
        // screen is in the foreground.
        LocalBroadcastManager.getInstance(carContext).registerReceiver(
            locationUpdateReceiver,
            IntentFilter("location_update")
        )

        // The filters are updated before the refresh is launched, so the reload uses the new
        // selection. The flag is then cleared so later resumes don't repeat the refresh and toast.
        if (filtersScreenLaunched) {
            this@NearbyLocationListMapScreen.viewModel.updateFilters()
            lifecycleScope.launch {
                this@NearbyLocationListMapScreen.viewModel.refreshLocations()
            }
            CarToast.makeText(
                carContext,
                R.string.toast_nearby_filter_changed,
                CarToast.LENGTH_SHORT
            ).show()
            filtersScreenLaunched = false
        }

        // This runs on every resume, including a return from the filters screen.
        logScreenView()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        LocalBroadcastManager.getInstance(carContext).unregisterReceiver(locationUpdateReceiver)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // The load runs on every start, so a screen that returns from the stopped state reloads
        // its locations.
        lifecycleScope.launch { viewModel.loadLocations() }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
