/*
 * Provides the shared screen logic that turns fetched locations into rows of a place-list map
 * template and handles navigation from them. Subclasses pass a template builder, the user's
 * coordinate and the list to setItemListOnTemplate, which builds one row per location in list
 * order. Each row carries a coloured map marker, a distance and availability line, a network line,
 * and a click that pushes the location's detail screen. Error and toast helpers let subclasses
 * react to view model events.
 */
package com.brarator.plugshare.common.auto.placelist

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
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
import com.brarator.plugshare.common.R
import com.brarator.plugshare.common.auto.AndroidAutoUtils
import com.brarator.plugshare.common.auto.common.ErrorMessageScreen
import com.brarator.plugshare.common.auto.locationdetail.LocationDetailScreen
import com.brarator.plugshare.common.util.UnitsHelper
import com.brarator.plugshare.data.model.Network
import com.brarator.plugshare.data.model.PSLocation
import com.brarator.plugshare.data.model.geojson.GeoJsonCoordinate

abstract class BaseLocationListMapScreen(carContext: CarContext) : Screen(carContext) {

    private fun makeRowForLocation(currentLocation: GeoJsonCoordinate?, location: PSLocation): Row {
        val marker = PlaceMarker.Builder()
            .setColor(AndroidAutoUtils.getMarkerColorForLocation(location.iconType))
            .build()

        // show miles or kilometers
        var distanceMetersOrMiles = 0.0f
        // Without a coordinate the distance stays 0, so the row shows a zero distance.
        if (currentLocation != null) {
            distanceMetersOrMiles = UnitsHelper.computeDistanceBetween(
                currentLocation.latitude,
                currentLocation.longitude,
                location.latitude,
                location.longitude
            )
        }

        val prefs = PreferenceManager.getDefaultSharedPreferences(carContext)
        val useKilometers = UnitsHelper.useMetricDistanceUnits(carContext, prefs)
        val displayDistanceUnit = if (useKilometers) Distance.UNIT_KILOMETERS else Distance.UNIT_MILES
        // The computed value is treated as meters: 2500 becomes 2.5 when kilometers are used, or
        // goes through metersToMiles otherwise.
        val displayDistance =
            if (useKilometers) (distanceMetersOrMiles / 1000) else UnitsHelper.metersToMiles(distanceMetersOrMiles)

        val distanceSpan = DistanceSpan.create(
            Distance.create(
                displayDistance.toDouble(), displayDistanceUnit
            )
        )


        val availabilityCharSequence: CharSequence? =
            AndroidAutoUtils.makePlaceListAvailabilityString(carContext, location)

        val availabilityStringBuilder = SpannableStringBuilder()
        if (availabilityCharSequence != null) {
            availabilityStringBuilder.append("  \u2022 ").append(availabilityCharSequence)
        } else {
            availabilityStringBuilder.append("  ")
        }
        // The span covers only the first character, a leading space present in both branches,
        // which the host draws as the formatted distance ahead of the optional bullet and
        // availability text.
        availabilityStringBuilder.setSpan(
            distanceSpan,
            0,
            1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val networks: List<Network> = location.networks
        // Networks are joined with ", " by their string form; an empty list shows the
        // non-networked name instead.
        val networkString: CharSequence = if (networks.size > 0) {
            TextUtils.join(", ", networks)
        } else {
            carContext.getString(R.string.network_non_networked_name)
        }

        return Row.Builder()
            .setOnClickListener { showLocationDetailScreen(location) }
            .setTitle(location.name)
            .addText(availabilityStringBuilder)
            .addText(networkString)
            .setMetadata(
                Metadata.Builder()
                    .setPlace(
                        Place.Builder(
                            CarLocation.create(
                                location.latitude, location.longitude
                            )
                        )
                            .setMarker(marker)
                            .build()
                    )
                    .build()
            )
            .build()
    }

    private fun showLocationDetailScreen(location: PSLocation) {
        // The location id is logged to Crashlytics before navigating, so crash reports show which
        // detail screen was opened.
        BaseApplication.firebaseCrashlytics.log("showLocationDetailScreen: location id = ${location.id}")
        screenManager.push(LocationDetailScreen.create(carContext, location.id, location.name))
    }

    /**
     * A fresh item list is built on each call, so a repeat call replaces the rows on the builder
     * rather than adding to them.
     */
    fun setItemListOnTemplate(
        placeListMapTemplateBuilder: PlaceListMapTemplate.Builder,
        currentLocation: GeoJsonCoordinate?,
        locations: List<PSLocation>
    ) {
        val listBuilder = ItemList.Builder()
        for (location in locations) {
            listBuilder.addItem(makeRowForLocation(currentLocation, location))
        }
        placeListMapTemplateBuilder.setItemList(listBuilder.build())
    }

    fun showErrorMessageScreen(@StringRes errorMessageId: Int) {
        // pop current screen and then push the ErrorMessageScreen
        screenManager.pop()
        screenManager.push(ErrorMessageScreen.create(carContext, errorMessageId))
    }

    fun showToastMessage(@StringRes stringId: Int) {
        CarToast.makeText(carContext, stringId, CarToast.LENGTH_LONG).show()
    }

}
