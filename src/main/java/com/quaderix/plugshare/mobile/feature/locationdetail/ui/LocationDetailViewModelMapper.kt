/*
 * Turns a PSLocation, and for one method a UserReviewsResponse, into the view-model objects behind
 * each section of a location detail screen: callout tags, amenities, cost, description, hours,
 * parking, photos, people charging now, plug summaries, plugscore with recent check-ins, the
 * pay-with-PlugShare button state and review key points. Several section builders take the
 * section's current VMO and return that same instance when the content is unchanged, and otherwise
 * copy its expansion flag into the new one, so a refresh does not collapse sections the user
 * opened. Most builders return null or an empty result for residential locations (access code 3).
 * All user-facing text comes from StringProvider, and time comparisons convert
 * CurrentDateProvider's date into the system default zone. The methods need no call order, and
 * their only shared state is the injected helpers and one date formatter.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.VisibleForTesting
import com.quaderix.plugshare.common.date.CurrentDateProvider
import com.quaderix.plugshare.core.app.model.OutletSummary
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.app.util.PSLocationHelper
import com.quaderix.plugshare.core.app.util.PWPSHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.model.Amenity
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.model.location.LocationStatus
import com.quaderix.plugshare.core.data.model.review.UserReviewsResponse
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.StructuredQuestionsVariant
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.framework.util.extensions.toReadableAbbrevString
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.framework.ui.R as FrameworkR
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Holds no mutable state beyond its injected collaborators, so each mapping call depends only on
 * its arguments and what those helpers return.
 */
internal class LocationDetailViewModelMapper(
    private val currentDateProvider: CurrentDateProvider,
    private val stringProvider: StringProvider,
    private val appConfig: AppConfig,
    private val unitsHelper: UnitsHelper,
    private val outletsHelper: OutletsHelper,
    private val reviewConverter: ReviewMapper,
    private val remoteConfig: RemoteConfigProvider,
) {

    /**
     * The amenity type codes match the integer Amenity.type values that getTypeIcon maps to
     * drawables.
     */
    companion object {
        private const val TYPE_LODGING = 1
        private const val TYPE_DINING = 2
        private const val TYPE_RESTROOMS = 3
        private const val TYPE_EV_PARKING = 4
        private const val TYPE_VALET_PARKING = 5
        private const val TYPE_PARK = 6
        private const val TYPE_WIFI = 7
        private const val TYPE_SHOPPING = 8
        private const val TYPE_GROCERY = 9
        private const val TYPE_HIKING = 10
        private const val TYPE_CAMPING = 11

        /**
         * An amenity section becomes expandable only when it has more entries than this, so 7
         * amenities are expandable and 6 are not.
         */
        const val AMENITY_EXPANSION_CUTOFF = 6
    }

    /**
     * A localized medium-length date format, used only to print the date of the user's first
     * review in toMyActivityVmo.
     */
    private val myActivityDateFormatter =
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    /* extension functions */
    private fun Amenity.getTypeIcon(): Int? =
        when (this.type) {
            // An amenity type outside 1 to 11 gets no icon, and its AmenityVmo is built with a
            // null drawable.
            TYPE_LODGING -> FrameworkR.drawable.ic_amenity_lodging
            TYPE_DINING -> FrameworkR.drawable.ic_amenity_dining
            TYPE_RESTROOMS -> FrameworkR.drawable.ic_amenity_restroom
            TYPE_EV_PARKING -> FrameworkR.drawable.ic_amenity_ev_parking
            TYPE_VALET_PARKING -> FrameworkR.drawable.ic_amenity_valet
            TYPE_PARK -> FrameworkR.drawable.ic_amenity_park
            TYPE_WIFI -> FrameworkR.drawable.ic_amenity_wifi
            TYPE_SHOPPING -> FrameworkR.drawable.ic_amenity_shopping
            TYPE_GROCERY -> FrameworkR.drawable.ic_amenity_grocery
            TYPE_HIKING -> FrameworkR.drawable.ic_amenity_hiking
            TYPE_CAMPING -> FrameworkR.drawable.ic_amenity_camping
            else -> null
        }

    // Access type 3 marks a residential (home) charger.
    private fun PSLocation.isResidential(): Boolean = 3 == access

    /**
     * Returns null for a non-positive score, the Int 10 for any score of 10 or more, and the
     * Double unchanged otherwise, so 0.0 gives null, 12.3 gives 10 and 7.5 gives 7.5; callers pass
     * the result to a format string or call toString on it.
     */
    private fun Double.normalizePlugscore(): Any? {
        return when {
            this <= 0 -> null
            this >= 10 -> 10
            else -> this
        }
    }

    /**
     * Unrecognised parking attribute codes give null, and toParkingDetailsTextSection then drops
     * them through mapNotNull.
     */
    private fun String.toParkingAttributeText(): String? = when (this) {
        "TRAILER_PARKING" -> stringProvider.getString(R.string.trailer_parking)
        "TRAILER_FRIENDLY" -> stringProvider.getString(R.string.trailer_friendly)
        "PULL_THROUGH" -> stringProvider.getString(R.string.pull_through_parking)
        "ILLUMINATED" -> stringProvider.getString(R.string.illuminated_parking)
        "PULL_IN" -> stringProvider.getString(R.string.pull_in_parking)
        "HANDICAPPED" -> stringProvider.getString(R.string.handicapped_parking)
        "WHEELCHAIR_ACCESS" -> stringProvider.getString(R.string.wheelchair_accessible)
        "GARAGE" -> stringProvider.getString(R.string.garage)
        else -> null
    }

    /**
     * Shared by every text section: identical text returns the existing instance itself, blank
     * text returns null so the section is hidden, and any other text gets a new VMO carrying over
     * the old expansion flag.
     */
    private fun String.toTextSectionVmo(existingVmo: TextSectionVmo?): TextSectionVmo? {
        // This will preserve the existing expansion state.
        val isExpanded = existingVmo?.isExpanded ?: false
        val text = this
        // When existingVmo is null the right side is null and a non-null String never equals it,
        // so a first build always takes the creation path.
        if (text == existingVmo?.text) {
            return existingVmo
        }
        return text.takeIf { it.isNotBlank() }
            ?.let { TextSectionVmo(text = it, isExpanded = isExpanded) }
    }

    /**
     * A null amenity list ends the method with null through the elvis return; otherwise amenities
     * are sorted by display name, and types without a configured name get an empty name and so
     * sort first.
     */
    fun toAmenitySection(psLocation: PSLocation, existingVmo: AmenitySectionVmo?): AmenitySectionVmo? {
        if (psLocation.isResidential()) return null
        val amenitiesVmo = psLocation.amenities
            ?.map { amenity ->
                AmenityVmo(
                    type = amenity.type,
                    text = appConfig.getAmenityName(amenity.type) ?: "",
                    drawableResId = amenity.getTypeIcon(),
                )
            }
            ?.sortedBy { it.text }
            ?: return null

        // Will preserve the existing expansion state.
        val isExpanded = existingVmo?.isExpanded ?: false
        // The comparison uses the lists' equals, so the same amenities in the same sorted order
        // keep the existing section object unchanged.
        if (amenitiesVmo == existingVmo?.amenities) {
            return existingVmo
        }

        // An empty amenity list hides the section; a non-empty one is expandable when its size
        // passes AMENITY_EXPANSION_CUTOFF.
        return amenitiesVmo
            .takeUnless { it.isEmpty() }
            ?.let { AmenitySectionVmo(it, it.size > AMENITY_EXPANSION_CUTOFF, isExpanded) }
    }

    /**
     * Collects at most one status tag, one network alert, and either one tag per access
     * restriction or a single Restricted tag, then sorts them; residential locations get no tags.
     */
    fun toCalloutTagVmos(psLocation: PSLocation): List<CallOutTagVmo> {
        if (psLocation.isResidential()) return emptyList()

        val callOutTags = mutableListOf<CallOutTagVmo>()

        // LOCATION STATUS (COMING_SOON, UNDER_REPAIR, PARTIALLY_UNDER_REPAIR)
        when (psLocation.status) {
            // Only these three statuses yield a tag; any other status maps to null and the let
            // below skips adding it.
            LocationStatus.COMING_SOON ->
                CallOutTagVmo(
                    CallOutTagVmo.Type.ComingSoon,
                    stringProvider.getString(R.string.ldv__callout_coming_soon),
                )
            LocationStatus.UNDER_REPAIR ->
                CallOutTagVmo(
                    CallOutTagVmo.Type.UnderRepair,
                    stringProvider.getString(R.string.ldv__callout_under_repair),
                )
            LocationStatus.PARTIALLY_UNDER_REPAIR ->
                CallOutTagVmo(
                    CallOutTagVmo.Type.PartiallyUnderRepair,
                    stringProvider.getString(R.string.ldv__callout_partially_under_repair),
                )
            else -> null
        }?.let { callOutTags.add(it) }

        // NETWORK ALERTS
        if (!psLocation.operatorMessage.isNullOrBlank()) {
            // The label names the broadcasting operator when a display name is present and uses
            // the generic alert text otherwise.
            val networkLabel =
                if (!psLocation.operatorMessageBroadcastDisplayName.isNullOrBlank()) {
                    stringProvider.getString(
                        R.string.ldv__callout_under_network_alert_with_name,
                        psLocation.operatorMessageBroadcastDisplayName,
                    )
                } else {
                    stringProvider.getString(R.string.ldv__callout_under_network_alert_without_name)
                }
            // The label is passed in both the second and third positions, with the operator
            // message fourth.
            callOutTags.add(
                CallOutTagVmo(
                    CallOutTagVmo.Type.NetworkAlert,
                    networkLabel,
                    networkLabel,
                    psLocation.operatorMessage,
                ),
            )
        }

        // USER ACCESS
        if (psLocation.accessRestrictionItems.isNotEmpty()) {
            // Each restriction item becomes its own UserAccess tag using the item's description
            // and its optional info title and message; the Restricted tag below is used only when
            // no items exist and access equals 2.
            psLocation.accessRestrictionItems.forEach { restriction ->
                callOutTags.add(
                    CallOutTagVmo(
                        CallOutTagVmo.Type.UserAccess,
                        restriction.description,
                        restriction.info?.title,
                        restriction.info?.message,
                    ),
                )
            }
        } else if (2 == psLocation.access) {
            callOutTags.add(
                CallOutTagVmo(
                    CallOutTagVmo.Type.Restricted,
                    stringProvider.getString(R.string.ldv__callout_restricted),
                ),
            )
        }

        // Tags are ordered by the natural order of their type, and tags of the same type by label,
        // so several UserAccess tags appear alphabetically.
        return callOutTags.sortedWith(
            compareBy<CallOutTagVmo> { it.type }.thenBy { it.label },
        )
    }

    /**
     * Builds the cost text from the payment notice and the free-text description, then passes it
     * through toTextSectionVmo, so an empty result hides the section.
     */
    fun toCostSectionVmo(psLocation: PSLocation, existingVmo: TextSectionVmo?): TextSectionVmo? {
        val costTextBuilder = StringBuilder()
        if (psLocation.cost) {
            costTextBuilder.append(stringProvider.getString(R.string.cost_description_payment_may_require))
        }
        if (psLocation.costDescription.isNotBlank()) {
            // The line break goes in only after the payment notice, so a description without the
            // notice has no leading blank line; cost true with a description gives the notice, a
            // newline, then the description.
            if (costTextBuilder.isNotBlank()) {
                costTextBuilder.appendLine()
            }
            costTextBuilder.append(psLocation.costDescription)
        }
        /*
        When cost is true, display the payment notice + cost_description (if any)
        When cost is false and cost_description exists, display cost_description
        When cost is false and no cost_description, hide section
         */
        val costText = costTextBuilder.toString()
        return costText.toTextSectionVmo(existingVmo)
    }

    /**
     * A null description becomes empty text, which toTextSectionVmo turns into a hidden section.
     */
    fun toDescriptionSection(psLocation: PSLocation, existingVmo: TextSectionVmo?): TextSectionVmo? =
        psLocation.description.orEmpty().toTextSectionVmo(existingVmo)

    /**
     * Lists reviews whose finish time is still ahead, charging ones first and then waiting ones,
     * each group ordered by soonest finish, and records whether the given user is among them.
     */
    fun toHereNowSectionVmo(
        psLocation: PSLocation,
        userId: Int?,
    ): HereNowSectionVmo? {
        if (psLocation.isResidential()) return null

        val activelyChargingReviews = mutableListOf<HereNowVmo>()
        val waitingReviews = mutableListOf<HereNowVmo>()

        /*
        Only reviews whose finish date is still in the future are shown, whatever their status.
         */
        val currentDateLocalDateTime =
            LocalDateTime.ofInstant(currentDateProvider.getCurrentDate().toInstant(), ZoneId.systemDefault())

        // These two are written from inside the forEach lambda, so they stay as local vars
        // captured by it.
        var isCurrentUserHere = false
        var currentUserReviewId: Int? = null
        psLocation.reviews?.forEach { review ->
            val finishedAtDate = review.finished
            val finishedAtLocalDateTime =
                finishedAtDate?.let { LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) }
            // Skips reviews with no finish date or a finish not strictly after now: at 14:00, a
            // finish of 14:30 is kept with 30 minutes remaining, while a finish of exactly 14:00
            // is skipped because isAfter is false for equal times.
            if (finishedAtDate == null || finishedAtLocalDateTime?.isAfter(currentDateLocalDateTime) == false) {
                return@forEach
            }

            // The remaining time is the duration from now to the finish, shortened by
            // toReadableAbbrevString and placed into the time-remaining format string.
            val timeRemainingFormatted = stringProvider.getString(
                R.string.ldv__here_now_time_remaining_format,
                Duration.between(currentDateLocalDateTime, finishedAtLocalDateTime)
                    .toReadableAbbrevString(false, stringProvider),
            )

            // The waiting flag decides both the list and the status text and colour; every other
            // review counts as actively charging.
            if (review.isWaiting) {
                waitingReviews.add(
                    HereNowVmo(
                        status = stringProvider.getString(R.string.ldv__here_now_status_waiting),
                        statusTextColor = R.color.here_now_charging_waiting_color,
                        vehicle = review.vehicleName,
                        timeRemaining = timeRemainingFormatted,
                        finishDate = finishedAtDate,
                    ),
                )
            } else {
                activelyChargingReviews.add(
                    HereNowVmo(
                        status = stringProvider.getString(R.string.ldv__here_now_status_charging),
                        statusTextColor = R.color.here_now_charging_status_color,
                        vehicle = review.vehicleName,
                        timeRemaining = timeRemainingFormatted,
                        finishDate = finishedAtDate,
                    ),
                )
            }

            // When several shown reviews belong to the user, the last one in the reviews list sets
            // currentUserReviewId.
            userId?.let {
                if (review.user?.id == it) {
                    isCurrentUserHere = true
                    currentUserReviewId = review.id
                }
            }
        }

        if (activelyChargingReviews.size > 1) {
            // sortBy is ascending, so the session finishing soonest comes first.
            activelyChargingReviews.sortBy { it.finishDate }
        }

        if (waitingReviews.size > 1) {
            waitingReviews.sortBy { it.finishDate }
        }

        // Charging entries are placed before waiting ones regardless of their finish times.
        val hereNowVmos = mutableListOf<HereNowVmo>()
        hereNowVmos.addAll(activelyChargingReviews)
        hereNowVmos.addAll(waitingReviews)

        // The section is null when no review is still in progress, including when reviews is null.
        return if (hereNowVmos.isEmpty()) {
            null
        } else {
            HereNowSectionVmo(
                userIsHere = isCurrentUserHere,
                userHereNowReviewId = currentUserReviewId,
                hereNowVmoList = hereNowVmos,
            )
        }
    }

    fun toHoursTextSection(psLocation: PSLocation, existingVmo: TextSectionVmo?): TextSectionVmo? =
        when {
            // A 24/7 location shows the open-24/7 text, followed by " - " and the hours text when
            // hours is non-empty; otherwise only the hours are shown, and null or blank hours hide
            // the section.
            psLocation.isOpen247 -> {
                buildString {
                    append(stringProvider.getString(R.string.open_247))
                    if (psLocation.hours?.isNotEmpty() == true) {
                        append(" - ")
                        append(psLocation.hours)
                    }
                }
            }
            else -> psLocation.hours.orEmpty()
        }.toTextSectionVmo(existingVmo)

    /**
     * The marker drawable comes from the location's icon type through PSLocationHelper's extension
     * property, and the coordinate is built from the location's latitude and longitude.
     */
    fun toLocationAccuracyVmo(psLocation: PSLocation, canFixLocation: Boolean): LocationAccuracyVmo =
        LocationAccuracyVmo(
            locationCoordinate = GeoJsonCoordinate(psLocation.latitude, psLocation.longitude),
            mapMarkerResId = with(PSLocationHelper) { psLocation.iconType.mapMarkerIconResId },
            isFeedbackSubmitted = canFixLocation,
        )

    fun toLocationSummaryVmo(
        psLocation: PSLocation,
        userLocation: GeoJsonCoordinate?,
    ): LocationSummaryVmo {
        // A residential location is summarised only by a name, using the owner's display name in
        // the private-location format when it is non-blank and the default private title
        // otherwise, with no score, type, address or distance.
        if (psLocation.isResidential()) {
            val displayName =
                if (!psLocation.owner?.displayName.isNullOrBlank()) {
                    stringProvider.getString(
                        FrameworkR.string.title_private_location_suffix_format,
                        psLocation.owner?.displayName.orEmpty(),
                    )
                } else {
                    stringProvider.getString(FrameworkR.string.title_default_private_location)
                }
            return LocationSummaryVmo(
                plugScore = null,
                name = displayName,
                poiType = null,
                addressText = null,
                distanceToUser = null,
            )
        }

        val vmo = toPlugScoreVmo(psLocation)
        val locationName = psLocation.name
        val pointOfInterestName = psLocation.poiName
        val addressString = psLocation.address

        // Distance is left null when the user's position is unknown; otherwise UnitsHelper
        // computes it and formats it as a string.
        val distance =
            userLocation
                ?.let {
                    unitsHelper.computeDistanceBetweenAsString(
                        userLocation.latitude,
                        userLocation.longitude,
                        psLocation.latitude,
                        psLocation.longitude,
                    )
                }
        // The phone prefers the formatted number over the raw one, and a blank phone or URL
        // becomes null.
        return LocationSummaryVmo(
            plugScore = vmo,
            name = locationName,
            poiType = pointOfInterestName,
            addressText = addressString,
            distanceToUser = distance,
            phone = (psLocation.formattedPhoneNumber ?: psLocation.phone)?.takeIf { it.isNotBlank() },
            website = psLocation.url?.takeIf { it.isNotBlank() },
        )
    }

    fun toMyActivityVmo(userReviewsResponse: UserReviewsResponse): MyActivityVmo? {
        // A total count of zero means no activity to show; otherwise the first review in the
        // response supplies the date and rating.
        if (0 == userReviewsResponse.totalUserReviewsCount) return null
        val review = userReviewsResponse.reviews[0]
        val reviewDateString = LocalDateTime.ofInstant(
            review.createdAt.toInstant(),
            ZoneId.systemDefault(),
        ).format(myActivityDateFormatter)
        val icon: Int
        val text: String

        // The view-all button appears only when the user has more than one review.
        val displayMoreText = userReviewsResponse.totalUserReviewsCount > 1
        // A rating of 1 maps to the positive check-in, -1 to the negative one, and any other value
        // to the comment style.
        when (review.rating) {
            1 -> { // positive
                icon = R.drawable.ldv__my_activity_checkin_positive
                text = stringProvider.getString(
                    R.string.ldv__my_activity_checkin_positive,
                    reviewDateString,
                )
            }
            -1 -> { // negative
                icon = R.drawable.ldv__my_activity_checkin_negative
                text = stringProvider.getString(
                    R.string.ldv__my_activity_checkin_negative,
                    reviewDateString,
                )
            }
            else -> { // neutral(0)
                icon = R.drawable.ldv__my_activity_checkin_comment
                text = stringProvider.getString(
                    R.string.ldv__my_activity_checkin_comment,
                    reviewDateString,
                )
            }
        }

        return MyActivityVmo(
            iconResId = icon,
            text = text,
            showViewAllButton = displayMoreText,
        )
    }

    /**
     * Null or empty attributes give null; recognised codes are translated, sorted by their
     * localized text and joined with ", ", and when none are recognised the joined text is empty,
     * which hides the section.
     */
    fun toParkingDetailsTextSection(
        psLocation: PSLocation,
        existingVmo: TextSectionVmo?,
    ): TextSectionVmo? =
        psLocation.parkingAttributes
            ?.takeUnless { it.isEmpty() }
            ?.mapNotNull { it.toParkingAttributeText() }
            ?.sorted()
            ?.joinToString(", ")
            ?.toTextSectionVmo(existingVmo)

    fun toParkingLevelTextSection(
        psLocation: PSLocation,
        existingVmo: TextSectionVmo?,
    ): TextSectionVmo? =
        when {
            // Residential locations hide the parking level, and a null or blank level hides it for
            // any other location.
            psLocation.isResidential() -> null

            else -> psLocation.parkingLevel.orEmpty()
        }?.toTextSectionVmo(existingVmo)

    fun toParkingTextSection(psLocation: PSLocation, existingVmo: TextSectionVmo?): TextSectionVmo? =
        when {
            // Residential locations hide the parking type, and a null or blank type name hides it
            // for any other location.
            psLocation.isResidential() -> null

            else -> psLocation.parkingTypeName.orEmpty()
        }?.toTextSectionVmo(existingVmo)

    fun toPhotosSectionVmo(
        psLocation: PSLocation,
    ): PhotosSectionVmo? {
        if (psLocation.isResidential()) return null
        // No photos still returns a section, with no thumbnails and no count text, unlike the null
        // returned for residential locations.
        if (psLocation.photos.isNullOrEmpty()) {
            return PhotosSectionVmo(thumbnails = emptyList(), remainingPhotosText = null)
        }
        val photos = psLocation.photos!!
        // The first photo is left out, up to three of the rest become thumbnails, and the count
        // text covers what is left: 6 photos give 3 thumbnails and a count of 2, while 4 photos
        // give 3 thumbnails and no count text.
        val remainingPhotos = photos.drop(1)
        val photosToDisplay = remainingPhotos.take(3)
        val remainingCountText =
            (remainingPhotos.size - photosToDisplay.size)
                .takeIf { it != 0 }
                ?.let { remaining ->
                    stringProvider.getString(
                        R.string.ldv__remaining_photos_format,
                        remaining,
                    )
                }

        return PhotosSectionVmo(thumbnails = photosToDisplay, remainingPhotosText = remainingCountText)
    }

    /**
     * The plugscore text exists only for a positive score, which makes the non-null assertion on
     * normalizePlugscore hold because it returns null only for non-positive values.
     */
    @VisibleForTesting
    internal fun toPlugScoreVmo(psLocation: PSLocation): LocationSummaryVmo.PlugScoreVmo? {
        val plugscoreText =
            if (psLocation.plugScore <= 0) {
                null
            } else {
                stringProvider.getString(
                    R.string.format_plugscore,
                    psLocation.plugScore.normalizePlugscore()!!,
                )
            }
        // The block is omitted only when there is neither a score nor any reviews; a score of 0
        // with 5 reviews still yields a block with a null score and the check-in count.
        if (plugscoreText == null && psLocation.totalReviews == 0) return null

        return LocationSummaryVmo.PlugScoreVmo(
            plugScore = plugscoreText,
            checkins =
                stringProvider.getQuantityString(
                    R.plurals.ldv__checkins_count_format,
                    psLocation.totalReviews,
                    psLocation.totalReviews,
                ),
        )
    }

    /**
     * Groups outlets from every station under equal Outlet keys, letting each OutletSummary count
     * stations, availability, power range and networks, then builds one plug row per group sorted
     * by name.
     */
    fun toPlugVmos(psLocation: PSLocation): List<PlugVmo> {
        val outletSummaries = mutableMapOf<Outlet, OutletSummary>()
        psLocation.stations.orEmpty().forEach { station ->
            station.outlets.orEmpty().forEach { outlet ->
                val summary = outletSummaries[outlet]
                    ?: OutletSummary(outlet).also { outletSummaries[it.outlet] = it }
                summary.processOutlet(outlet, station)
            }
        }

        return outletSummaries.values
            .mapNotNull { summary ->
                val outletKey = summary.outlet
                // Outlets whose connector and power have no configured short name are left out of
                // the list.
                val outletName = appConfig.getOutletShortName(outletKey.connector, outletKey.power) ?: return@mapNotNull null
                // The id combines power and connector, so power 2 with connector 13 gives 213; it
                // stays unique while connector codes are below 100.
                PlugVmo(
                    id = outletKey.power * 100 + outletKey.connector,
                    name = outletName,
                    plugIconRes = outletsHelper.getOutletDrawableRes(outletKey.connector, outletKey.power),
                    numOfChargers = stringProvider.getQuantityString(
                        R.plurals.ldv__charger_count,
                        summary.stations.size,
                        summary.stations.size,
                    ),
                    kilowatts = when {
                        // No positive maximum gives no kW text; a positive minimum that differs
                        // from the maximum gives a range such as 50 to 150; otherwise only the
                        // maximum is shown, so min 0 and max 150 show 150.
                        summary.maxKilowatts <= 0 -> null
                        summary.minKilowatts > 0 && summary.minKilowatts != summary.maxKilowatts -> stringProvider.getString(
                            FrameworkR.string.kw_range_format,
                            UnitsHelper.getFormattedKilowatts(summary.minKilowatts),
                            UnitsHelper.getFormattedKilowatts(summary.maxKilowatts),
                        )
                        else -> stringProvider.getString(
                            FrameworkR.string.kw_format,
                            UnitsHelper.getFormattedKilowatts(summary.maxKilowatts),
                        )
                    },
                    availability =
                        if (summary.numTotal == summary.numUnknownOrNull) {
                            // When every plug's status is unknown or null, only the plug count is
                            // shown; otherwise the text gives available plugs out of the total.
                            stringProvider.getQuantityString(
                                FrameworkR.plurals.common__location_outlet_plugs,
                                summary.numTotal,
                                summary.numTotal,
                            )
                        } else {
                            stringProvider.getString(
                                FrameworkR.string.common__location_outlet_availability,
                                summary.numAvailable,
                                summary.numTotal,
                            )
                        },
                    networks = summary.networkNames.filter { it.isNotBlank() }.sorted(),
                    isAtLeastOnePlugAvailable = summary.numAvailable > 0,
                )
            }.sortedBy { it.name }
    }

    /**
     * Residential locations get nothing; otherwise the score is normalized and the background
     * turns green once the raw score reaches 5.0, before capping.
     */
    fun toPlugscoreCheckinsVmo(psLocation: PSLocation): PlugscoreCheckinsVmo? {
        if (psLocation.isResidential()) return null
        val plugscoreString = psLocation.plugScore.normalizePlugscore()
        val plugscoreColorRes =
            when {
                5.0 <= psLocation.plugScore -> FrameworkR.drawable.bg_plugscore_green
                else -> FrameworkR.drawable.bg_plugscore_gray
            }
        // Only the first three reviews become check-in items, and structured answers are turned on
        // unless the remote variant is BASELINE or UNSPECIFIED.
        val checkinItems =
            psLocation.reviews
                ?.take(3)
                ?.map { reviewConverter.toCheckinListItemVmo(it, remoteConfig.checkinPh2Configuration != StructuredQuestionsVariant.BASELINE && remoteConfig.checkinPh2Configuration !=
                    StructuredQuestionsVariant.UNSPECIFIED) }

        // With no score and no check-ins an empty VMO with background 0 is returned rather than
        // null.
        if (plugscoreString == null && checkinItems.isNullOrEmpty()) {
            return PlugscoreCheckinsVmo(
                plugscore = null,
                plugscoreBgResId = 0,
                recentCheckins = null,
                reviewSummary = null,
            )
        }

        return PlugscoreCheckinsVmo(
            plugscore = plugscoreString?.toString(),
            plugscoreBgResId = plugscoreColorRes,
            recentCheckins = checkinItems,
            reviewSummary = if (remoteConfig.isReviewSummariesDisplayed) {
                psLocation.reviewSummary?.summary
            } else {
                null
            },
        )
    }

    fun toPwpsButtonState(psLocation: PSLocation): PwpsButtonState {
        if (psLocation.isResidential()) {
            return PwpsButtonState.GONE
        }

        // DISPLAY shows the button only when PWPSHelper reports payment enabled for this location
        // with the argument 7, REQUEST_PWPS shows the request variant, and every other value,
        // including NO_DISPLAY, hides it.
        return when (psLocation.pwpsAction) {
            "DISPLAY" -> {
                val enabled =
                    PWPSHelper.isLocationPaymentEnabled(
                        psLocation,
                        7,
                    )
                when {
                    enabled -> PwpsButtonState.VISIBLE
                    else -> PwpsButtonState.GONE
                }
            }

            "REQUEST_PWPS" -> PwpsButtonState.VISIBLE_FOR_REQUESTS

            "NO_DISPLAY" -> PwpsButtonState.GONE

            else -> PwpsButtonState.GONE
        }
    }

    fun toRsaiKeypointsVmo(
        psLocation: PSLocation,
        existingVmo: RsaiKeypointsVmo?,
    ): RsaiKeypointsVmo? {
        // Missing key points hide the section; otherwise a new VMO is built on every call,
        // carrying over the current expansion flag.
        val keypoints =
            psLocation.reviewSummary?.keyPoints
                ?: return null

        val isExpanded = existingVmo?.isExpanded ?: false
        return RsaiKeypointsVmo(
            keypoints = keypoints,
            isExpanded = isExpanded,
        )
    }
}
