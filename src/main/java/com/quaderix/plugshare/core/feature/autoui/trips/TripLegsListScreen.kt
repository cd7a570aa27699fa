/*
 * Shows a trip's waypoints in Android Auto as a place list on a map, each row giving the distance
 * from the driver's current location and, for charging stops, an availability summary. The
 * injected view model supplies waypoints and toast messages through observables subscribed in
 * onCreate, and every waypoint emission rebuilds the template through invalidate. onResume reloads
 * the trip and starts listening for local "location_update" broadcasts, and onPause stops
 * listening. The receiver passes each new coordinate to the view model and stores it for the
 * distances shown in later rows. Tapping a row pushes a detail screen.
 */
package com.quaderix.plugshare.core.feature.autoui.trips

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.text.Spannable
import android.text.SpannableString
import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.trips.model.TripChargingLocation
import com.quaderix.plugshare.core.data.trips.model.TripOverview
import com.quaderix.plugshare.core.data.trips.model.TripWaypoint
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoConstants
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoUtils
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailScreen
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.framework.core.config.AppConfig
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The constructor is private, so instances come only from create in the companion object.
 */
class TripLegsListScreen private constructor(
    carContext: CarContext,
    private val tripOverview: TripOverview,
    private var currentLocation: GeoJsonCoordinate?
) : Screen(carContext), DefaultLifecycleObserver, KoinComponent {

    /**
     * Koin's inject is lazy, so the trip id and location passed as parameters are the values
     * present when viewModel is first read, not when the screen is built.
     */
    private val viewModel: TripLegsListViewModel by inject {
        parametersOf(tripOverview.id, currentLocation)
    }
    private val locationUpdateReceiver = LocationUpdateReceiver()
    private val appConfig: AppConfig by inject()

    /**
     * Without registering itself as an observer, the onCreate, onResume and onPause overrides
     * below would never be called.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * A null waypoint list means the trip has not loaded yet and produces a loading template. An
     * empty list produces the no-items message, and a non-empty list produces one row per waypoint
     * up to the row limit.
     */
    override fun onGetTemplate(): Template {
        val placeListBuilder = PlaceListMapTemplate.Builder()
        val tripWaypoints = viewModel.tripWaypoints.value
        if (tripWaypoints == null) {
            // No item list is set in the loading state; the template shows only the loading
            // indicator until invalidate builds a new one.
            placeListBuilder.setLoading(true)
        } else {
            val listBuilder = ItemList.Builder()

            if (tripWaypoints.isNotEmpty()) {
                // Show at most the first 6 waypoints
                tripWaypoints.take(AndroidAutoConstants.MAX_ROWS_PLACE_LIST).forEach {
                    listBuilder.addItem(makeRowForWaypoint(it))
                }
            } else {
                listBuilder.setNoItemsMessage(carContext.getString(R.string.error_empty_trip))
            }

            placeListBuilder.setItemList(listBuilder.build())
        }

        // A trip with no name gets an empty title, and the map's current-location marker is
        // enabled only when location permission has been granted.
        return placeListBuilder
            .setTitle(tripOverview.name ?: "")
            .setHeaderAction(Action.BACK)
            .setCurrentLocationEnabled(PermissionsHelper.hasLocationPermission(carContext))
            .build()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Each new waypoint value calls invalidate, which makes the host call onGetTemplate again
        // with the updated list.
        viewModel.tripWaypoints.observe(this) { invalidate() }
        // The emitted value is a string resource id and is asserted non-null, so a null emission
        // would throw here.
        viewModel.toastMessage.observe(this) { showToastMessage(it!!) }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        Monitoring.track(
            AndroidAutoScreenView(
                mapOf(
                    "screen_name" to TripLegsListScreen::class.java.simpleName
                )
            )
        )

        // The trip is reloaded on every resume, including a return from a detail screen, not only
        // on first display.
        lifecycleScope.launch {
            viewModel.loadTrip()
        }
        // The receiver is registered here and unregistered in onPause, so location broadcasts are
        // handled only while the screen is in the resumed state.
        LocalBroadcastManager.getInstance(carContext).registerReceiver(
            locationUpdateReceiver,
            IntentFilter("location_update")
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        LocalBroadcastManager.getInstance(carContext).unregisterReceiver(locationUpdateReceiver)
    }

    /**
     * Returns 0 when no current location is known, so every row then shows a distance of zero;
     * otherwise gives the great-circle distance in metres, truncated to an Int.
     */
    private fun distanceToLocation(location: Location): Int {
        val from = currentLocation?.let { LatLng(it.latitude, it.longitude) } ?: return 0
        val to = LatLng(location.latitude, location.longitude)
        return SphericalUtil.computeDistanceBetween(from, to).toInt()
    }

    private fun makeRowForWaypoint(waypoint: TripWaypoint): Row {
        // A waypoint without map coordinates is placed at latitude 0, longitude 0, and its
        // distance is measured to that point.
        val latLng = waypoint.getLatLngForMap() ?: LatLng(0.0, 0.0)
        val markerLocation = CarLocation.create(latLng.latitude, latLng.longitude)

        val locationFromWaypoint = Location("PlugShare").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }

        val meters = distanceToLocation(locationFromWaypoint)
        val prefs = PreferenceManager.getDefaultSharedPreferences(carContext)
        val useMetric = UnitsHelper.useMetricDistanceUnits(carContext, prefs)
        // The metre count is converted to kilometres or miles according to the user's stored unit
        // preference, and the unit constant follows the same choice.
        val distance = Distance.create(
            (if (useMetric) meters / UnitsHelper.METERS_PER_KILOMETER else UnitsHelper.metersToMiles(meters.toFloat())).toDouble(),
            if (useMetric) Distance.UNIT_KILOMETERS else Distance.UNIT_MILES
        )
        val distanceSpan = DistanceSpan.create(distance)

        val markerBuilder = PlaceMarker.Builder()

        var title: String
        val availabilityText: SpannableString

        val tripChargingLocation = waypoint.location
        // A waypoint with no charging location is titled by its address and gets the default
        // marker color. A charging location uses its name, a color chosen from its icon type, and
        // an availability summary when one can be built.
        if (tripChargingLocation == null) {
            title = waypoint.address ?: ""
            availabilityText = SpannableString("  ")
            markerBuilder.setColor(CarColor.DEFAULT)
        } else {
            title = tripChargingLocation.name
            val availabilityString = AndroidAutoUtils.makeAvailabilityString(
                carContext,
                appConfig,
                tripChargingLocation.stations ?: emptyList()
            )
            // The text always begins with at least one character so that the distance span below
            // has a character to cover. For example, with a summary the row reads as the distance,
            // then spaces, a bullet and the summary.
            availabilityText = if (availabilityString != null) SpannableString("   \u2022 $availabilityString") else SpannableString("  ")

            markerBuilder.setColor(
                AndroidAutoUtils.getMarkerColorForLocation(tripChargingLocation.iconType)
            )
        }

        // The distance is shown in place of the first character
        availabilityText.setSpan(
            distanceSpan,
            0,
            1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return Row.Builder()
            .setTitle(title)
            .addText(availabilityText)
            .setMetadata(
                Metadata.Builder()
                    .setPlace(
                        Place.Builder(markerLocation)
                            .setMarker(markerBuilder.build()).build()
                    ).build()
            )
            .setOnClickListener {
                // A tap on a charging location opens its detail screen. Otherwise the waypoint's
                // coordinate opens a geographic detail screen, and a waypoint with neither does
                // nothing.
                val clickedLocation = waypoint.location
                if (clickedLocation == null) {
                    waypoint.coordinate?.let { showGeographicLocation(waypoint.address ?: "", it) }
                } else {
                    showLocationDetailScreen(clickedLocation)
                }
            }.build()
    }

    /**
     * The pushed screen goes on top of this one in the screen stack, so going back returns here.
     */
    private fun showGeographicLocation(title: String, location: GeoJsonCoordinate) {
        val screen = GeoLocationDetailScreen.create(
            carContext,
            title,
            location.latitude,
            location.longitude
        )
        screenManager.push(screen)
    }

    private fun showLocationDetailScreen(location: TripChargingLocation) {
        val screen = LocationDetailScreen.create(
            carContext,
            location.id,
            location.name
        )
        screenManager.push(screen)
    }

    /**
     * Takes a string resource id and shows it for the long toast duration.
     */
    private fun showToastMessage(@StringRes message: Int) =
        CarToast.makeText(carContext, message, CarToast.LENGTH_LONG).show()

    /**
     * Intents without a "coordinate" extra are ignored. The view model receives the new coordinate
     * first, and the stored field then feeds the distances of rows built afterwards.
     */
    private inner class LocationUpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getParcelableExtra<GeoJsonCoordinate>("coordinate")?.let {
                viewModel.onCurrentLocationUpdated(it)
                currentLocation = it
            }
        }
    }

    /**
     * The only way to build the screen; currentLocation may be null, in which case distances read
     * zero until a broadcast supplies a coordinate.
     */
    companion object {
        @JvmStatic
        fun create(
            carContext: CarContext,
            tripOverview: TripOverview,
            currentLocation: GeoJsonCoordinate?
        ) = TripLegsListScreen(carContext, tripOverview, currentLocation)
    }
}
