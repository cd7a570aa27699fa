/*
 * Provides the map feature's entry points. Each startMap method wraps one MapStartingParameters
 * variant into MapFragment.newInstance and returns the fragment for the caller to place. The
 * filters screen is launched directly. The route search methods only build intents, carrying
 * optional extras under fixed string keys.
 */
package com.quaderix.plugshare.mobile.feature.map

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivity
import com.quaderix.plugshare.mobile.feature.map.map.MapFragment
import com.quaderix.plugshare.mobile.feature.map.map.MapStartingParameters
import com.quaderix.plugshare.mobile.feature.map.routesearch.RouteSearchActivity

class MapFeatureNavigationImpl : MapFeatureNavigation {
  override fun startMapWithLatLng(
    latitude: Double,
    longitude: Double,
  ): Fragment = MapFragment.newInstance(MapStartingParameters.StartWithCoordinates(latitude, longitude))

  override fun startMapWithBounds(bounds: LatLngBounds): Fragment =
    MapFragment.newInstance(MapStartingParameters.StartWithBounds(bounds))

  /**
   * A null query is passed through unchanged to StartWithQuery.
   */
  override fun startMapWithSearchQuery(query: String?): Fragment =
    MapFragment.newInstance(MapStartingParameters.StartWithQuery(query))

  override fun startMapWithLocationId(locationId: Int): Fragment =
    MapFragment.newInstance(MapStartingParameters.StartAtLocation(locationId))

  /**
   * Both true and false go through StartDefault, so the flag only changes the parameters, not the
   * variant.
   */
  override fun startMapWithCenterOnUser(centerOnUser: Boolean): Fragment =
    MapFragment.newInstance(MapStartingParameters.StartDefault(centerOnUser))

  /**
   * Unlike the other methods, this starts the activity itself rather than returning a fragment or
   * intent.
   */
  override fun startMapFiltersActivity(context: Context) {
    context.startActivity(Intent(context, MapFiltersActivity::class.java))
  }

  override fun getRouteSearchStartIntent(
    context: Context,
    currentLatLng: LatLng?
  ): Intent {
    return Intent(context, RouteSearchActivity::class.java).apply {
      // The extra is added only when a position is known, so a null currentLatLng leaves the key
      // absent instead of storing null.
      currentLatLng?.let { putExtra("current_location", it) }
    }
  }

  override fun getRouteSearchEditIntent(
    context: Context,
    startLocation: SearchResult?,
    endLocation: SearchResult?
  ): Intent {
    return Intent(context, RouteSearchActivity::class.java).apply {
      // Each endpoint is added only when non-null, so an edit intent may carry the origin, the
      // destination, both or neither, told apart by their separate keys.
      startLocation?.let { putExtra("origin_search_result", it) }
      endLocation?.let { putExtra("destination_search_result", it) }
    }
  }
}
