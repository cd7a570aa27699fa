/*
 * Shows the user's trips as a car-screen list. On start it asks the injected TripListViewModel to
 * load trips. Each change to the trips LiveData calls invalidate, and onGetTemplate then rebuilds
 * a list that shows a loading state until trips has a value. Each row summarises one trip with its
 * update date, leg count and distance in the user's preferred units. Tapping a row pushes
 * TripLegsListScreen for that trip, passing the location this screen was created with. Toast
 * events from the view model appear as long car toasts.
 */
package com.quaderix.plugshare.core.feature.autoui.trips

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.trips.model.TripOverview
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoConstants
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

import java.text.DateFormat

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The constructor is private, so create is the only way to build this screen. currentLocation is
 * fixed for the screen's lifetime and is forwarded unchanged to every legs screen.
 */
class TripListScreen private constructor(
    carContext: CarContext,
    private val currentLocation: GeoJsonCoordinate?
) : Screen(carContext), DefaultLifecycleObserver, KoinComponent {

    companion object {
        @JvmStatic
        fun create(carContext: CarContext, currentLocation: GeoJsonCoordinate?): TripListScreen {
            return TripListScreen(carContext, currentLocation)
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens in onCreate when the observers are
     * attached.
     */
    private val viewModel: TripListViewModel by inject()

    init {
        // The screen observes its own lifecycle, and that is what makes the onCreate, onStart and
        // onResume overrides below run at all.
        lifecycle.addObserver(this)
    }

    private fun makeRowForTrip(tripOverview: TripOverview): Row {
        // A trip with no update time gets an empty date in the summary text.
        val updatedAt = tripOverview.updatedAt?.let {
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(it)
        } ?: ""
        val preferences = PreferenceManager.getDefaultSharedPreferences(carContext)
        val distance =
            UnitsHelper.getPreferredUnitsDistanceString(carContext, preferences, tripOverview.distance.toFloat())

        // The arguments go to format_trip_summary in the order date, leg count, distance, and they
        // must match that resource's placeholders.
        val tripText = carContext.getString(
            R.string.format_trip_summary,
            updatedAt,
            tripOverview.tripLegCount,
            distance
        )

        return Row.Builder()
            .setTitle(tripOverview.name ?: "")
            .addText(tripText)
            .setOnClickListener {
                // Each listener captures its own row's trip, so tapping opens that trip.
                onTripSelected(tripOverview)
            }
            .build()
    }

    private fun onTripSelected(tripOverview: TripOverview) {
        Monitoring.log("onTripSelected: tripOverview id = ${tripOverview.id}")
        // Pushing keeps this screen on the stack, so going back from the legs list returns here.
        screenManager.push(
            TripLegsListScreen.create(
                carContext,
                tripOverview,
                currentLocation
            )
        )
    }

    private fun showToastMessage(@StringRes id: Int) {
        CarToast.makeText(carContext, id, CarToast.LENGTH_LONG).show()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Each new trips value calls invalidate, which makes the host call onGetTemplate again.
        // The observers are bound to this screen's lifecycle and added once, here.
        viewModel.trips.observe(this) {
            invalidate()
        }
        // Each emitted string resource id is shown as a long CarToast.
        viewModel.toastMessage.observe(this) {
            showToastMessage(it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onGetTemplate(): Template {
        // This reads the current value instead of the observer's argument, so each rebuild uses
        // the latest trips.
        val trips = viewModel.trips.value
        val builder = ListTemplate.Builder()
        if (trips == null) {
            builder.setLoading(true)
        } else {
            val itemList = ItemList.Builder()
            // Trips past AndroidAutoConstants.MAX_ROWS_LIST_TEMPLATE are dropped rather than
            // paged, and the rest keep the view model's order.
            trips.take(AndroidAutoConstants.MAX_ROWS_LIST_TEMPLATE).forEach {
                itemList.addItem(makeRowForTrip(it))
            }
            builder.setSingleList(itemList.build())
        }
        // The back header action pops this screen off the stack.
        builder.setHeaderAction(Action.BACK)
        builder.setTitle(carContext.getString(R.string.title_trips))
        return builder.build()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        val map = mapOf(
            "screen_name" to TripListScreen::class.java.simpleName
        )
        // A screen view is tracked on every resume, including when returning from a legs screen.
        Monitoring.track(AndroidAutoScreenView(map))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Trips reload on every start, including after returning from a pushed screen. The
        // coroutine is tied to this screen's lifecycle and is cancelled when the screen is
        // destroyed.
        lifecycleScope.launch {
            viewModel.loadTrips()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
