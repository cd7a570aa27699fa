/*
 * Turns a PSLocation into the view models for a nearby-locations screen: a summary card and a map
 * marker. The card path formats a distance only when the user's position is known, joins any
 * status labels, chooses between an availability text and a charger count, and builds plug
 * summaries once for both a joined names line and the card's list. The marker path reads its stats
 * and icon from PSLocationHelper extensions.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.usecase.CreatePlugSummariesUseCase
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

class ViewNearbyViewModelMapper(
  private val stringProvider: StringProvider,
  private val unitsHelper: UnitsHelper,
  private val createPlugSummaries: CreatePlugSummariesUseCase,
) {

  fun toLocationSummaryCardVmo(psLocation: PSLocation, userLatLng: LatLng?): LocationSummaryCardVmo {
    // A null userLatLng leaves both the raw distance and the formatted text null, so the card
    // simply carries no distance.
    val distanceBetween = userLatLng?.let { unitsHelper.computeDistanceBetween(it, LatLng(psLocation.latitude, psLocation.longitude)) }
    val distance = distanceBetween?.let {
      stringProvider.getString(
        R.string.common__location_distance,
        unitsHelper.getPreferredUnitsDistanceString(it.toFloat())
      )
    }

    // Labels are added in a fixed order (coming soon, restricted, under repair) and joined with
    // the default ", " separator; with none set the result is an empty string, and with coming
    // soon and under repair it is those two labels separated by a comma.
    val status = mutableListOf<String>().apply {
      if (psLocation.isComingSoon) {
        add(stringProvider.getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__viewnearby_status_coming_soon))
      }
      // Only an access value of exactly 2 adds the restricted label.
      if (2 == psLocation.access) {
        add(stringProvider.getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__viewnearby_status_restricted))
      }
      if (psLocation.isUnderRepair) {
        add(stringProvider.getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__viewnearby_status_under_repair))
      }
    }.joinToString()

    val availableText = if (psLocation.availableStationCount != null) {
      stringProvider.getString(
        com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__viewnearby__location_card_availability_format,
        psLocation.availableStationCount,
        psLocation.stationCount
      )
    } else {
      // stationCount is passed twice: once to pick the plural form, so 1 selects the singular
      // quantity, and once as the format argument.
      stringProvider.getQuantityString(
        com.quaderix.plugshare.mobile.feature.locationdetail.R.plurals.ldv__viewnearby__location_card_chargers_format,
        psLocation.stationCount,
        psLocation.stationCount
      )
    }

    // Computed once so the joined names in plugTypes and the plugSummaries list always describe
    // the same stations.
    val plugSummariesVmo = createPlugSummaries.invoke(psLocation.stations)
    return LocationSummaryCardVmo(
      name = psLocation.name,
      networkLogoUrl = psLocation.mapCardLogoUrl,
      sponsorLogoUrl = null,
      plugScore = psLocation.plugScore,
      distance = distance,
      statuses = status,
      availability = availableText,
      plugTypes = stringProvider.getString(
        com.quaderix.plugshare.mobile.feature.locationdetail.R.string.ldv__viewnearby__location_card_plug_types_format,
        plugSummariesVmo.joinToString { it.name }
      ),
      plugSummaries = plugSummariesVmo
    )
  }

  fun toMapMarkerVmo(psLocation: PSLocation): MapMarkerVmo {
    return MapMarkerVmo(
      title = psLocation.name,
      latLng = LatLng(psLocation.latitude, psLocation.longitude),
      markerStats = with(PSLocationHelper) { psLocation.markerStats },
      iconResId = with(PSLocationHelper) { psLocation.iconType.mapMarkerIconResId }
    )
  }
}
