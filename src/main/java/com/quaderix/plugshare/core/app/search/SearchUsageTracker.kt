/*
 * Posts search usage records to the data source, and only while appConfig.enableDebug is set.
 * Cancelled searches and PlugShare location picks are posted at once. A map pick instead starts a
 * pending record that collects viewed locations. It is posted when the user navigates, when
 * another map pick replaces it, or when the UI is hidden. Every record carries usageId and, if a
 * user and last vehicle exist, the vehicle's vehicleBaseId.
 */
package com.quaderix.plugshare.core.app.search

import android.content.ComponentCallbacks2
import android.content.SharedPreferences
import android.content.res.Configuration
import android.location.Location

import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.SearchLocation
import com.quaderix.plugshare.core.data.model.SearchUsage
import com.quaderix.plugshare.framework.core.config.AppConfig

internal class SearchUsageTracker(
  private val usageId: String,
  private val appConfig: AppConfig,
  private val cognitoUserController: CognitoUserController,
  private val plugShareDataSource: PlugShareDataSource,
  private val sharedPreferences: SharedPreferences,
) : ComponentCallbacks2 {

  /**
   * Pending map-pick record. It is null when nothing is tracked, and then viewed locations are
   * dropped.
   */
  private var searchUsage: SearchUsage? = null

  /**
   * Posting clears the record, so a later trigger cannot send the same usage twice.
   */
  private fun sendSearchUsage() {
    if (searchUsage != null) {
      plugShareDataSource.postSearchUsage(searchUsage!!)
      searchUsage = null
    }
  }

  /**
   * This records something only while a map pick is pending; otherwise the call is ignored.
   */
  fun addViewedLocation(location: PSLocation?) {
    searchUsage?.addViewedLocation(location)
  }

  fun logCancelledSearch(currentLocation: Location?, searchString: String?) {
    if (!appConfig.enableDebug) {
      return
    }
    // Short queries are not reported: "ab" posts nothing, while "abc" posts.
    if (searchString == null || searchString.length < 3) {
      return
    }
    val builder = SearchUsage.Builder()
      .setAction("cancel")
      .setSearchString(searchString)
      .setCurrentLocation(currentLocation)
      .setUsageId(usageId)

    // The vehicle type is set only when both a current user and a stored last vehicle exist.
    // Otherwise it stays unset.
    cognitoUserController.user?.let { user ->
      VehiclesHelper.getLastVehicle(user, sharedPreferences)?.let { vehicle ->
        builder.setVehicleType(vehicle.vehicleBaseId)
      }
    }
    plugShareDataSource.postSearchUsage(builder.build())
  }

  override fun onConfigurationChanged(newConfig: Configuration) {}

  @Deprecated("Deprecated in Java")
  override fun onLowMemory() {}

  /**
   * Other trim levels are ignored. Hiding the UI flushes the pending record so it is not held
   * indefinitely.
   */
  override fun onTrimMemory(level: Int) {
    if(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
      sendSearchUsage()
  }

  fun plugShareLocationSelected(
    searchString: String?,
    selectedSearchResult: SearchLocation,
    currentLocation: Location?
  ) {
    if (!appConfig.enableDebug) {
      return
    }
    val builder = SearchUsage.Builder()
      .setSearchString(searchString)
      .setSelectedSearchResult(selectedSearchResult)
      .setAction("select-location")
      .setCurrentLocation(currentLocation)
      .setUsageId(usageId)

    cognitoUserController.user?.let { user ->
      VehiclesHelper.getLastVehicle(user, sharedPreferences)?.let { vehicle ->
        builder.setVehicleType(vehicle.vehicleBaseId)
      }
    }

    plugShareDataSource.postSearchUsage(builder.build())
  }

  fun startTrackingSearchUsage(
    searchString: String?,
    selectedSearchResult: SearchUsage.GeocodedSearchResult,
    currentLocation: Location?
  ) {
    if (!appConfig.enableDebug) {
      return
    }
    // An earlier pending record is posted first, so starting a new one does not discard it.
    if (searchUsage != null) {
      sendSearchUsage()
    }

    val builder = SearchUsage.Builder()
      .setSearchString(searchString).setSelectedSearchResult(selectedSearchResult)
      .setAction("select-map")
      .setCurrentLocation(currentLocation)
      .setUsageId(usageId)

    cognitoUserController.user?.let { user ->
      VehiclesHelper.getLastVehicle(user, sharedPreferences)?.let { vehicle ->
        builder.setVehicleType(vehicle.vehicleBaseId)
      }
    }

    // The record is stored rather than posted, and is sent later through sendSearchUsage.
    searchUsage = builder.build()
  }

  /**
   * The navigation is marked on the pending record before it is flushed. If nothing is pending,
   * nothing is posted.
   */
  fun userNavigatedToLocation(location: PSLocation?) {
    if (searchUsage != null) {
      searchUsage!!.userNavigatedToLocation(location)
    }
    sendSearchUsage()
  }
}
