/*
 * Builds the rows of a car place-list map template from locations and gives subclasses navigation
 * helpers. Each row shows the location name, a distance span followed by availability text, and
 * its networks, with a colored marker at its coordinates; tapping it pushes a detail screen.
 * Distance comes from the user location when known, otherwise 0, and uses kilometers or miles per
 * the metric preference. Subclasses also get helpers that replace the current screen with an error
 * screen, push the filters screen while recording that it was opened, and show long toasts.
 */
package com.quaderix.plugshare.core.feature.autoui.placelist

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
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoUtils
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.feature.autoui.common.ErrorMessageScreen
import com.quaderix.plugshare.core.feature.autoui.locationdetail.LocationDetailScreen
import com.quaderix.plugshare.core.feature.autoui.settings.FiltersScreen
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

abstract class BaseLocationListMapScreen(
  carContext: CarContext
) : Screen(carContext) {
  /**
   * Only ever set to true here; this class never resets it, so clearing it is up to subclasses.
   */
  protected var filtersScreenLaunched = false

  private fun makeRowForLocation(
    userLocation: GeoJsonCoordinate?,
    location: PSLocation
  ): Row {
    val marker = PlaceMarker.Builder()
      .setColor(AndroidAutoUtils.getMarkerColorForLocation(location.getIconType()))
      .build()

    // Without a user location the row still shows a distance, reported as 0.
    val distanceInMeters = if (userLocation == null) {
      0f
    } else {
      UnitsHelper.computeDistanceBetween(
        userLocation.latitude,
        userLocation.longitude,
        location.latitude,
        location.longitude
      )
    }

    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(carContext)
    val isMetric = UnitsHelper.useMetricDistanceUnits(carContext, defaultSharedPreferences)

    // Converts meters to the chosen unit, e.g. 2500 m becomes 2.5 km when metric.
    val distanceSpan =
      DistanceSpan.create(
        Distance.create(
          if (isMetric) {
            (distanceInMeters / UnitsHelper.METERS_PER_KILOMETER).toDouble()
          } else {
            UnitsHelper.metersToMiles(distanceInMeters).toDouble()
          },
          if (isMetric) {
            Distance.UNIT_KILOMETERS
          } else {
            Distance.UNIT_MILES
          }
        )
      )

    val availabilityString = AndroidAutoUtils.makePlaceListAvailabilityString(carContext, location)
    val availabilitySpannableBuilder = SpannableStringBuilder()
    if (availabilityString == null) {
      // Both branches start with two spaces so index 0 is always a character the distance span can
      // cover.
      availabilitySpannableBuilder.append("  ")
    } else {
      // Add a space between the bullet and the distance so it aligns properly.
      availabilitySpannableBuilder.append("  \u2022 ").append(availabilityString)
    }
    // The span covers only the first space, which the host renders as the formatted distance, so
    // the row text reads as distance then bullet then availability.
    availabilitySpannableBuilder.setSpan(distanceSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    // Merge the networks into a single comma-separated string.
    val networks = if (location.networks.size > 0) {
      TextUtils.join(", ", location.networks)
    } else {
      carContext.getString(R.string.network_non_networked_name)
    }

    // A null or blank name falls back to the general error string so the row always has a title.
    val title = if (!location.name.isNullOrBlank()) {
      location.name
    } else {
      carContext.getString(R.string.general_error)
    }

    return Row.Builder()
      .setOnClickListener {
        showLocationDetailScreen(location)
      }
      .setTitle(title)
      .addText(availabilitySpannableBuilder)
      .addText(networks)
      .setMetadata(
        Metadata.Builder()
          .setPlace(
            Place.Builder(CarLocation.create(location.latitude, location.longitude))
              .setMarker(marker)
              .build()
          )
          .build()
      )
      .build()
  }

  private fun showLocationDetailScreen(location: PSLocation) {
    Monitoring.log("showLocationDetailScreen: location id = ${location.id}")
    screenManager.push(LocationDetailScreen.create(carContext, location.id, location.name))
  }

  // populate the list with the given locations
  protected fun setItemListOnTemplate(
    placeListMapTemplateBuilder: PlaceListMapTemplate.Builder,
    userLocation: GeoJsonCoordinate?,
    locations: List<PSLocation>
  ) {
    val itemListBuilder = ItemList.Builder()
    for (location in locations) {
      val row = makeRowForLocation(userLocation, location)
      itemListBuilder.addItem(row)
    }

    placeListMapTemplateBuilder.setItemList(itemListBuilder.build())
  }

  protected fun showErrorMessageScreen(@StringRes id: Int) {
    // Pops the current screen first, so the error screen replaces it and going back skips the
    // screen that failed.
    screenManager.pop()
    screenManager.push(ErrorMessageScreen.create(carContext, id))
  }

  protected fun showFiltersScreen() {
    filtersScreenLaunched = true
    // The flag is set before pushing so it is already true when this screen is shown again after
    // filters close.
    screenManager.push(FiltersScreen.create(carContext))
  }

  protected fun showToastMessage(@StringRes id: Int) {
    CarToast.makeText(carContext, id, CarToast.LENGTH_LONG).show()
  }
}
