/*
 * Turns a MapLocation into the three view objects the map screen shows: a list row, a map marker
 * and the summary card for a selected location. Each builder reads the signed-in user from
 * CognitoUserController at call time, formats text through StringProvider and distances through
 * UnitsHelper, and builds plug summaries from the location's stations. Private locations (access
 * 3) are shown in a reduced form to signed-out users, and sponsor fields are filled only when the
 * caller passes the sponsor flag as true and the location has a sponsor. The mapper keeps no state
 * between calls, so the methods can be called in any order.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import androidx.annotation.VisibleForTesting
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.toMarkerStats
import com.quaderix.plugshare.core.app.model.MarkerStats
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.map.MapLocation
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.usecase.CreatePlugSummariesUseCase
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

/**
 * Mapper class that produces view model objects for the map.
 */
class MapViewModelMapper(
    private val stringProvider: StringProvider,
    private val unitsHelper: UnitsHelper,
    private val userController: CognitoUserController,
    private val createPlugSummaries: CreatePlugSummariesUseCase
) {

    /**
     * Calculates the name to display for a location based off its [MapLocation.access].
     *
     * If the location is private and the user is logged out, it will be named "Private Location".
     * If the location is private and the user is logged in, it will be named "Private Location (Owner Name)".
     */
    @VisibleForTesting
    internal fun MapLocation.calculateName(includeOwner: Boolean): String = when (access) {

        // Access level 3 is a private location.
        3 -> when {
            // The owner suffix is used only when includeOwner is false and the owner has a
            // non-blank display name; passing true always gives the default private title. Callers
            // pass the signed-out state here, so a signed-in user sees the owner's name and a
            // signed-out user does not.
            includeOwner.not() && owner?.displayName.isNullOrBlank().not() -> {
                // The non-blank check above means orEmpty never supplies the value here; it only
                // satisfies the nullable type.
                stringProvider.getString(R.string.title_private_location_suffix_format, owner?.displayName.orEmpty())
            }
            else -> stringProvider.getString(R.string.title_default_private_location)
        }
        else -> name
    }


    /**
     * Builds one row for the location list, either the reduced private row for signed-out users or
     * the full row with availability, plug types and sponsor data.
     */
    fun toLocationListItemVmo(mapLocation: MapLocation, currentLatLng: LatLng?, isSponsorFeatureOn: Boolean): ListItemVmo.Location {
        // A null user counts as signed out; this is read fresh on every call, so the same location
        // can map differently after a sign-in.
        val userLoggedOut = userController.user == null
        // With no current position the distance stays null, and so does the formatted distance
        // that depends on it.
        val distanceMeters = currentLatLng?.let {
            unitsHelper.computeDistanceBetween(currentLatLng, mapLocation.latLng)
        }
        val formattedDistance = distanceMeters?.let {
            stringProvider.getString(
                R.string.common__location_distance,
                unitsHelper.getPreferredUnitsDistanceString(it)
            )
        }

        // Returns early so that a signed-out user never gets the score, plug summaries,
        // availability or sponsor data of a private location; a sign-in prompt takes their place.
        if (userLoggedOut && mapLocation.access == 3) {
            // Show a simplified version of private locations if the user is logged out.
            return ListItemVmo.Location(
                id = mapLocation.id,
                iconResId = with(PSLocationHelper) {
                    // List rows always use the unselected icon.
                    mapLocation.iconType.getMapMarkerIconResId(false)
                },
                name = mapLocation.calculateName(includeOwner = true),
                plugSummaries = emptyList(),
                signInPrompt = stringProvider.getString(
                    R.string.reason_format_view_home_stations,
                    stringProvider.getString(R.string.log_in_reason_prefix)
                ),
                markerStats = mapLocation.toMarkerStats(),
                plugScore = null,
                distanceMeters = distanceMeters,
                distance = formattedDistance,
                isPublic = false,
                availability = null,
                plugTypes = null,
                sponsorIconUrl = null,
                sponsorLogoUrl = null,
                sponsorTrackingInfo = null,
            )
        }

        // When live availability is known, both counts go into the format, e.g. 2 available of 5
        // gives the arguments (2, 5). Otherwise only the total is shown, and the quantity picks
        // the plural form, e.g. 1 selects the singular form.
        val availabilityText = if (mapLocation.availableStationCount != null) {
            stringProvider.getString(
                com.quaderix.plugshare.map.R.string.map__map__location_card_availability_format,
                mapLocation.availableStationCount,
                mapLocation.stationCount
            )
        } else {
            stringProvider.getQuantityString(
                com.quaderix.plugshare.map.R.plurals.map__map__location_card_total_chargers_format,
                mapLocation.stationCount,
                mapLocation.stationCount
            )
        }

        // The summaries are computed once and reused for both the plugSummaries field and the
        // joined plug-type text below.
        val plugSummaries = createPlugSummaries(mapLocation.stations)
        return ListItemVmo.Location(
            id = mapLocation.id,
            iconResId = with(PSLocationHelper) {
                mapLocation.iconType.getMapMarkerIconResId(false)
            },
            name = mapLocation.calculateName(includeOwner = userLoggedOut),
            plugScore = mapLocation.score,
            distanceMeters = distanceMeters,
            distance = distanceMeters?.let {
                // Gives the same text as formattedDistance, computed again from the same meters.
                stringProvider.getString(R.string.common__location_distance, unitsHelper.getPreferredUnitsDistanceString(it))
            },
            isPublic = mapLocation.access != 3,
            plugSummaries = plugSummaries,
            availability = availabilityText,
            plugTypes = stringProvider.getString(
                com.quaderix.plugshare.map.R.string.map__map__location_card_plug_types_format,
                plugSummaries.joinToString { it.name }
            ),
            markerStats = mapLocation.toMarkerStats(),
            sponsorIconUrl = if (isSponsorFeatureOn) mapLocation.locationSponsor?.iconUrl else null,
            sponsorLogoUrl = if (isSponsorFeatureOn) mapLocation.locationSponsor?.logoUrl else null,
            sponsorTrackingInfo = if (isSponsorFeatureOn) { mapLocation.locationSponsor?.let {
                // Tracking info is built only when the flag is on and a sponsor exists, and it
                // records the raw location name rather than the display name computed above.
                SponsorTrackingInfo(
                    locationId = mapLocation.id,
                    locationName = mapLocation.name,
                    locationCity = mapLocation.reverseGeocodedAddressComponents?.locality,
                    sponsoredCampaignName = it.campaignName
                )
            } } else null
        )
    }

    /**
     * Builds the marker for one location; here the selected state changes the icon, and the counts
     * feed MarkerStats directly.
     */
    fun toPlugShareLocationMapMarkerVmo(
        mapLocation: MapLocation,
        selected: Boolean,
        isSponsorFeatureOn: Boolean
    ): MapMarkerVmo.PlugShareLocation {

        // Only used to pick the display name; markers are not reduced for private locations the
        // way the list row and the card are.
        val userLoggedOut = userController.user == null

        // Real-time status counts as present only when both the available and the in-use counts
        // are known; if either one is missing, all derived counts fall back.
        val shouldCalculateStationCounts =
            mapLocation.availableStationCount != null && mapLocation.inUseStationCount != null

        val unknownStationCount = if (shouldCalculateStationCounts) {
            // Stations that are neither available nor in use are reported as out of service, e.g.
            // 10 total, 4 available and 3 in use gives 3.
            mapLocation.stationCount - (mapLocation.availableStationCount ?: 0) - (mapLocation.inUseStationCount ?: 0)
        } else {
            // Without real-time data no station is counted as out of service, and available and
            // busy also drop to 0 through their elvis defaults.
            0
        }

        return MapMarkerVmo.PlugShareLocation(
            id = mapLocation.id,
            name = mapLocation.calculateName(includeOwner = userLoggedOut),
            latLng = mapLocation.latLng,
            iconResId = with(PSLocationHelper) {
                // The selected flag picks the highlighted icon variant.
                mapLocation.iconType.getMapMarkerIconResId(selected)
            },
            isSelected = selected,
            isPublic = mapLocation.access != 3,
            markerStats = MarkerStats(
                hasRealtimeStatus = shouldCalculateStationCounts,
                total = mapLocation.stationCount,
                available = mapLocation.availableStationCount ?: 0,
                busy = mapLocation.inUseStationCount ?: 0,
                outOfService = unknownStationCount,
                isFast = mapLocation.isFastCharger,
                isUnderRepair = mapLocation.underRepair
            ),
            locationSponsorIconUrl = if (isSponsorFeatureOn) mapLocation.locationSponsor?.iconUrl else null,
            sponsorTrackingInfo = if (isSponsorFeatureOn) { mapLocation.locationSponsor?.let {
                SponsorTrackingInfo(
                    locationId = mapLocation.id,
                    locationName = mapLocation.name,
                    locationCity = mapLocation.reverseGeocodedAddressComponents?.locality,
                    sponsoredCampaignName = it.campaignName
                )
            } } else null
        )
    }

    /**
     * Builds the view object for the selected location, whose summary card is either the reduced
     * private version or the full card with status, availability and plug details.
     */
    fun toSelectedPlugShareLocationVmo(mapLocation: MapLocation, currentLatLng: LatLng?, isSponsorFeatureOn: Boolean): SelectedPlugShareLocationVmo {
        // A user that is read once decides both the reduced card and the display name, so the two
        // stay consistent within a call.
        val userLoggedOut = userController.user == null
        val distanceMeters = currentLatLng?.let {
            // Distance is measured to a LatLng rebuilt from latitude and longitude rather than
            // from the latLng property used elsewhere.
            unitsHelper.computeDistanceBetween(currentLatLng, LatLng(mapLocation.latitude, mapLocation.longitude))
        }
        val formattedDistance = distanceMeters?.let {
            stringProvider.getString(
                R.string.common__location_distance,
                unitsHelper.getPreferredUnitsDistanceString(it)
            )
        }

        // Signed-out users on a private location get a card with only a name, a distance and a
        // sign-in prompt, with no logos, score or plug details.
        val summary = if (userLoggedOut && mapLocation.access == 3) {
            // Show a simplified version of private locations if the user is logged out.
            LocationSummaryCardVmo(
                name = mapLocation.calculateName(includeOwner = true),
                networkLogoUrl = null,
                sponsorLogoUrl = null,
                plugScore = null,
                distance = formattedDistance,
                availability = null,
                statuses = null,
                plugTypes = null,
                plugSummaries = emptyList(),
                signInPrompt = stringProvider.getString(
                    R.string.reason_format_view_home_stations,
                    stringProvider.getString(R.string.log_in_reason_prefix)
                )
            )
        } else {

            // Statuses are appended in a fixed order: coming soon, restricted, then under repair.
            // A location with none of these yields an empty string after joining, not null.
            val currentStatuses = mutableListOf<String>()

            // Coming soon locations get a "coming soon" status.
            if (mapLocation.comingSoon) {
                currentStatuses.add(stringProvider.getString(com.quaderix.plugshare.map.R.string.map__map__location_card_status_coming_soon))
            }

            // Access level 2 locations get a "restricted" status.
            if (mapLocation.access == 2) {
                // Access level 2 is the only level that adds a status line; level 3 is handled
                // through the isPublic flag instead.
                currentStatuses.add(stringProvider.getString(com.quaderix.plugshare.map.R.string.map__map__location_card_status_restricted))
            }

            // Under repair locations get an "under repair" status.
            if (mapLocation.underRepair) {
                currentStatuses.add(stringProvider.getString(com.quaderix.plugshare.map.R.string.map__map__location_card_status_under_repair))
            }

            // Uses the same availability rule as the list row: a known available count gives the
            // "available of total" text, otherwise the pluralised total.
            val availabilityText = if (mapLocation.availableStationCount != null) {
                stringProvider.getString(
                    com.quaderix.plugshare.map.R.string.map__map__location_card_availability_format,
                    mapLocation.availableStationCount,
                    mapLocation.stationCount
                )
            } else {
                stringProvider.getQuantityString(
                    com.quaderix.plugshare.map.R.plurals.map__map__location_card_total_chargers_format,
                    mapLocation.stationCount,
                    mapLocation.stationCount
                )
            }

            // The plug-type text is the summary names joined with the default ", " separator, so
            // no stations gives an empty list inside the format.
            val plugSummaries = createPlugSummaries(mapLocation.stations)
            LocationSummaryCardVmo(
                name = mapLocation.calculateName(includeOwner = userLoggedOut),
                networkLogoUrl = mapLocation.mapCardLogoUrl,
                sponsorLogoUrl = if (isSponsorFeatureOn) mapLocation.locationSponsor?.logoUrl else null,
                plugScore = mapLocation.score,
                distance = formattedDistance,
                statuses = currentStatuses.joinToString(),
                availability = availabilityText,
                plugTypes = stringProvider.getString(
                    com.quaderix.plugshare.map.R.string.map__map__location_card_plug_types_format,
                    plugSummaries.joinToString { it.name }
                ),
                plugSummaries = plugSummaries
            )
        }
        // The outer object is built the same way for both card variants, so id, position, the
        // public flag and the sponsor tracking are present even when the card itself is reduced.
        return SelectedPlugShareLocationVmo(
            id = mapLocation.id,
            latLng = mapLocation.latLng,
            isPublic = mapLocation.access != 3,
            locationSummaryCard = summary,
            sponsorTrackingInfo = if (isSponsorFeatureOn) { mapLocation.locationSponsor?.let {
                // As in the other builders, this is non-null only when the flag is on and a
                // sponsor exists, and it uses the raw location name.
                SponsorTrackingInfo(
                    locationId = mapLocation.id,
                    locationName = mapLocation.name,
                    locationCity = mapLocation.reverseGeocodedAddressComponents?.locality,
                    sponsoredCampaignName = it.campaignName
                )
            } } else null
        )
    }
}
