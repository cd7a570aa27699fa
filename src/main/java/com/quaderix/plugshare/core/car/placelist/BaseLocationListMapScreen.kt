/*
 * Builds the rows of a car place-list map template from PlugShare locations and gives subclasses
 * shared navigation helpers. A subclass passes its template builder, the driver's position and the
 * locations to setItemListOnTemplate, which turns each location into a row. Each row carries a
 * colored map marker, a distance-and-availability line and a networks line. Tapping a row pushes
 * the location detail screen. The error helper replaces the current screen, while the filters
 * helper pushes on top of it and records that it did.
 */
package com.quaderix.plugshare.core.car.placelist

import android.text.Spannable
import android.text.SpannableStringBuilder

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.CarLocation
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.preference.PreferenceManager

import com.brarator.plugshare.common.BaseApplication
import com.brarator.plugshare.common.util.UnitsHelper
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.car.AndroidAutoUtils
import com.quaderix.plugshare.core.car.R
import com.quaderix.plugshare.core.car.common.ErrorMessageScreen
import com.quaderix.plugshare.core.car.locationdetail.LocationDetailScreen
import com.quaderix.plugshare.core.car.settings.FiltersScreen

abstract class BaseLocationListMapScreen(carContext: CarContext) : Screen(carContext) {

    /**
     * Called once per location; besides its text, the returned row puts a marker on the map
     * through its metadata.
     */
    private fun makeRowForLocation(currentLocation: GeoJsonCoordinate?, location: PSLocation): Row {
        val placeMarker = PlaceMarker.Builder()
            .setColor(AndroidAutoUtils.getMarkerColorForLocation(location.iconType))
            .build()

        // Without a current position the distance falls back to 0, so the row shows zero rather
        // than leaving the distance out.
        val distance = currentLocation?.let {
            UnitsHelper.computeDistanceBetween(
                currentLocation.latitude,
                currentLocation.longitude,
                location.latitude,
                location.longitude,
            )
        } ?: 0f

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(carContext)

        val useMetricUnit = UnitsHelper.useMetricDistanceUnits(carContext, sharedPrefs)
        // The computed distance is handled as meters: 2500 becomes 2.5 kilometers, or goes through
        // metersToMiles when imperial units are chosen.
        val convertedDistance = if (useMetricUnit) {
            distance / 1000
        } else {
            UnitsHelper.metersToMiles(distance)
        }
        val formattedDistance = DistanceSpan.create(
            Distance.create(
                convertedDistance.toDouble(),
                if (useMetricUnit) Distance.UNIT_KILOMETERS else Distance.UNIT_MILES,
            ),
        )
        val availabilityString = AndroidAutoUtils.makePlaceListAvailabilityString(
            carContext,
            location,
        )

        // The text starts with a placeholder space that the distance span covers at index 0 to 1,
        // and the car host draws the distance there. A bullet and the availability text follow it,
        // or only a trailing space when there is no availability string.
        val spannableString = SpannableStringBuilder()
        availabilityString?.let { spannableString.append("  \u2022 ").append(it) }
            ?: spannableString.append("  ")
        spannableString.setSpan(formattedDistance, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // An empty network list shows the non-networked label instead of a blank line.
        val networks = location.networks.takeIf { it.isNotEmpty() }?.joinToString(", ")
            ?: carContext.getString(R.string.network_non_networked_name)

        return Row.Builder()
            .setOnClickListener {
                showLocationDetailScreen(location)
            }
            .setTitle(location.name)
            .addText(spannableString)
            .addText(networks)
            .setMetadata(
                Metadata.Builder()
                    .setPlace(
                        Place.Builder(CarLocation.create(location.latitude, location.longitude))
                            .setMarker(placeMarker)
                            .build(),
                    )
                    .build(),
            )
            .build()
    }

    private fun showLocationDetailScreen(location: PSLocation) {
        BaseApplication.firebaseCrashlytics.log("showLocationDetailScreen: location id = ${location.id}")
        screenManager.push(
            LocationDetailScreen.create(
                carContext,
                location.id,
                location.name,
            ),
        )
    }

    protected fun setItemListOnTemplate(
        placeListMapTemplateBuilder: PlaceListMapTemplate.Builder,
        currentLocation: GeoJsonCoordinate?,
        locations: List<PSLocation>,
    ) {
        val rowListBuilder = ItemList.Builder()

        locations.forEach { row ->
            rowListBuilder.addItem(
                makeRowForLocation(
                    currentLocation = currentLocation,
                    location = row,
                ),
            )
        }

        placeListMapTemplateBuilder.setItemList(rowListBuilder.build())
    }

    /**
     * Pops this screen before pushing the error screen, so going back from the error lands on the
     * screen beneath this list.
     */
    protected fun showErrorMessageScreen(@StringRes errorMessage: Int) {
        screenManager.pop()
        screenManager.push(ErrorMessageScreen.create(carContext, errorMessage))
    }

    /**
     * Protected so subclasses can check it; it is set to true just before the filters screen is
     * pushed.
     */
    protected var filtersScreenLaunched = false
    protected fun showFiltersScreen() {
        filtersScreenLaunched = true
        screenManager.push(FiltersScreen.create(carContext))
    }

    protected fun showToastMessage(@StringRes toastMessage: Int) {
        CarToast.makeText(carContext, toastMessage, CarToast.LENGTH_LONG).show()
    }
}
