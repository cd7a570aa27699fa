/*
 * Drives the location detail screen: it loads one location by id and turns it into a single Loaded
 * screen state plus one-off events held in viewState, then reacts to the screen's taps and to
 * results from other screens. init stores the id and an optional follow-up action. onResume then
 * either reuses the loaded location while its ten-minute local cache is valid or calls
 * loadLocation, which gathers the location, the user's position and activity, ads, sponsor and
 * tooltip into MainState. Tap handlers read the shared location field, record analytics through
 * Monitoring, pass through sign-in or email-verification gates, and emit events for the screen.
 * Results from other screens expire the cache so the next onResume reloads, optionally skipping
 * the API cache too.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaderix.plugshare.common.date.CurrentDateProvider
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.constants.CheckInConstants
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.CheckInTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LocationAccuracySubmitted
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiFlagTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiShowMore
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ShowPhotoGalleryTapped
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.search.SearchUsageTracker
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.bookmarks.repository.BookmarkRepository
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorTrackingInfo
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.ViewLocationDirectionsEvent
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.ui.util.AdUtils

import java.time.Duration
import java.time.Instant
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Keeps the last loaded location, the cache expiry and per-screen flags in mutable fields, and
 * sends all screen output through viewState. These flags outlive reloads, so for example a closed
 * ad stays closed when the location is loaded again.
 */
internal class LocationDetailViewModelImpl(
    private val stringProvider: StringProvider,
    private val currentDateProvider: CurrentDateProvider,
    private val remoteConfig: RemoteConfigProvider,
    private val searchUsageTracker: SearchUsageTracker,
    private val locationDataSource: LocationDataSource,
    private val locationDetailRepository: LocationDetailRepository,
    private val reviewRepository: ReviewRepository,
    private val bookmarkRepository: BookmarkRepository,
    private var userController: CognitoUserController,
    private var appConfig: AppConfig,
    private val sharedPreferences: SharedPreferences,
    private val userPreferences: UserPreferences,
    private val billingPreferences: BillingPreferences,
    private val mapper: LocationDetailViewModelMapper,
    private val createLocationTrackingInfo: CreateLocationTrackingInfoUseCase,
    private val notificationManager: NotificationManagerCompat,
    private val permissionsHelper: PermissionsHelper,
) : ViewModel(), LocationDetailViewModel {
    /**
     * Starts as Unloaded, and the first successful loadLocation replaces it with MainState.Loaded.
     * Every updateMainStateLoaded call needs that Loaded state before it changes anything or adds
     * its event.
     */
    override val viewState = MutableStateFlow<ViewState<MainState, Event>>(
        ViewState(
            mainState =
                MainState.Unloaded(),
        ),
    )

    /**
     * Set once the user closes the matching ad; loadLocation reads it to keep that ad's targeting
     * map null on every later reload.
     */
    private var isSecondAdClosed = false
    /**
     * Same role as isSecondAdClosed, for the first ad slot.
     */
    private var isFirstAdClosed = false
    /**
     * Stays 0 until init stores the real id, and loadLocation fetches whatever id is stored here.
     */
    private var locationId = 0
    /**
     * Last device position read during loadLocation, or null when that read failed; it feeds the
     * summary mapper, the tracking info and the ad targeting.
     */
    private var userGeoJsonCoordinate: GeoJsonCoordinate? = null
    /**
     * Last successfully loaded location with its tracking info. It is null until the first load
     * succeeds, and most tap handlers do nothing while it is null; a failed reload keeps the
     * previous value.
     */
    private var location: LocationInfo? = null
    /**
     * Refreshed on each onResume from remote config. shareFeedback only emits an event when it is
     * non-null, and the loaded state shows the feedback entry on the same condition.
     */
    private var shareFeedbackUrl: String? = null
    /**
     * Follow-up action parsed in init, run once after the first successful load and then cleared.
     */
    private var postFirstLoadAction: PostFirstLoadAction? = null
    /**
     * Action to resume when the login screen returns. It is set only when a gate finds no user,
     * and handleSignInResult clears it whatever the result.
     */
    private var pendingPostSignInAction: PostSignInAction? = null
    /**
     * Wall-clock millis until which onResume may reuse location; -1 forces a reload because any
     * current time is greater. Example: a load at 1,000,000 ms expires at 1,600,000, so a resume
     * at 1,500,000 reuses it and one at 1,700,000 reloads.
     */
    private var cachedLocationExpiresAt: Long = -1
    /**
     * When true, the next loadLocation asks the repository to bypass its API cache, and onResume
     * ignores the local cache. It is reset only once a load reaches the point where it stores its
     * cache expiry, so a load that throws earlier keeps the flag for the retry.
     */
    private var isBypassApiCacheOnNextLoad = false

    /**
     * Marks the state busy, adds the bookmark remotely, then clears busy and sets isBookmarked
     * with a success snackbar. On failure only busy is cleared and an error snackbar is shown.
     * Both updates go through updateMainStateLoaded, so nothing changes, snackbar included, unless
     * the state is Loaded.
     */
    private fun addBookmark(
        userId: Int,
        locationId: Int,
    ) {
        viewModelScope.launch {
            try {
                updateMainStateLoaded {
                    it.copy(isBusy = true)
                }
                bookmarkRepository.addBookmark(userId, locationId)
                updateMainStateLoaded(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.success_adding_favorite)))) {
                    it.copy(isBusy = false, isBookmarked = true)
                }
            } catch (e: Exception) {
                Log.e(TAG, "addBookmark error", e)
                updateMainStateLoaded(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.error_adding_favorite)))) {
                    it.copy(isBusy = false)
                }
            }
        }
    }

    /**
     * Builds ad targeting key/values for a public location. It returns null, which leaves both ad
     * targeting maps in the loaded state null, for private-access locations or when an ad-free
     * purchase token is stored.
     */
    private fun createAdTargetingMap(location: PSLocation): Map<String, String>? {
        if (location.access == PSLocation.ACCESS_PRIVATE) {
            return null
        }
        if (billingPreferences.getAdFreeSubscriptionPurchaseToken() != null) {
            return null
        }

        // The vehicle is looked up only for a signed-in user, so signed-out users get no vehicle
        // targeting.
        val user =
            if (userController.isSignedIn()) {
                userController.getUser()
            } else {
                null
            }

        val vehicle =
            user?.let {
                VehiclesHelper.getLastVehicle(it, sharedPreferences)
            }

        // User coordinates are null when the last position could not be read. Amenities whose type
        // has no name in appConfig are dropped by mapNotNull. The result is copied into a mutable
        // map so the review-summary flag can be added as the string "true" or "false".
        return AdUtils
            .createLocationDetailAdTargetingMap(
                userGeoJsonCoordinate?.latitude,
                userGeoJsonCoordinate?.longitude,
                userGeoJsonCoordinate?.time,
                vehicle,
                Locale.getDefault().language,
                locationId,
                location.majorityNetworkId?.toString(),
                location.amenities?.mapNotNull { amenity -> appConfig.getAmenityName(amenity.type) },
                location.poiName,
            ).toMutableMap()
            .apply {
                this["rsai_enabled"] = remoteConfig.isReviewSummariesDisplayed().toString()
            }
    }

    /**
     * Same flow as addBookmark, but with no snackbar on success. On failure isBookmarked keeps its
     * previous value and an error snackbar is shown.
     */
    private fun deleteBookmark(
        locationId: Int,
        bookmarkId: Int,
    ) {
        viewModelScope.launch {
            try {
                updateMainStateLoaded {
                    it.copy(isBusy = true)
                }
                bookmarkRepository.deleteBookmark(locationId, bookmarkId)
                updateMainStateLoaded {
                    it.copy(isBusy = false, isBookmarked = false)
                }
            } catch (e: Exception) {
                Log.e(TAG, "deleteBookmark error", e)
                updateMainStateLoaded(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.error_removing_favorite)))) {
                    it.copy(isBusy = false)
                }
            }
        }
    }

    /**
     * Runs block with the current user. Without a user it remembers postSignInAction and emits a
     * login navigation with the registration placement. A call made with a null action overwrites
     * any action already pending.
     */
    private fun executeIfSignedIn(
        postSignInAction: PostSignInAction? = null,
        placement: AccountRegistration.RegisterPlacement? = null,
        block: (User) -> Unit,
    ) {
        val user = userController.getUser()
        if (user == null) {
            pendingPostSignInAction = postSignInAction
            viewState.addEvent(Event.NavigateToLoginEvent(placement))
        } else {
            block(user)
        }
    }

    /**
     * Same gate as executeIfSignedIn with an extra email-verification step. A signed-in but
     * unverified user gets the confirmation dialog, block is skipped and no pending action is
     * stored.
     */
    private fun executeIfSignedInAndVerified(
        postSignInAction: PostSignInAction? = null,
        placement: AccountRegistration.RegisterPlacement? = null,
        block: (User) -> Unit,
    ) {
        val user = userController.getUser()
        if (user == null) {
            pendingPostSignInAction = postSignInAction
            viewState.addEvent(Event.NavigateToLoginEvent(placement))
        } else if (!userController.isUserEmailVerified()) {
            viewState.addEvent(Event.ShowRequireEmailConfirmationDialogEvent())
        } else {
            block(user)
        }
    }

    /**
     * The check-in FAB and the check-out button are complementary for public locations: the FAB
     * shows unless the user is already here, and check-out shows only when they are. Private
     * locations hide both, and a null here-now section counts as not here.
     */
    private fun getCheckInFabState(
        isLocationPrivate: Boolean,
        hereNowSectionVmo: HereNowSectionVmo?,
    ): CheckInButtonState =
        when {
            isLocationPrivate -> CheckInButtonState.GONE
            hereNowSectionVmo?.userIsHere == true -> CheckInButtonState.GONE
            else -> CheckInButtonState.CHECK_IN
        }

    /**
     * Returns CHECK_OUT only for a public location whose here-now section reports the user
     * present; every other case is GONE.
     */
    private fun getCheckOutButtonState(
        isLocationPrivate: Boolean,
        hereNowSectionVmo: HereNowSectionVmo?,
    ): CheckInButtonState =
        when {
            isLocationPrivate -> CheckInButtonState.GONE
            hereNowSectionVmo?.userIsHere == true -> CheckInButtonState.CHECK_OUT
            else -> CheckInButtonState.GONE
        }

    /**
     * Logs the exception and shows the same generic network-error dialog for any failure; the
     * exception's type and message never reach the dialog.
     */
    private fun handleError(e: Exception) {
        Log.e(TAG, "handleError: ", e)
        viewState.addEvent(Event.ShowDialogEvent(ShowDialogEventConfig(stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error), stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request))))
    }

    /**
     * Runs the action from init after a successful load. CheckIn fires only for a public location
     * and a signed-in user. ShowPhotos opens the first photo through viewPhotoDetails and its
     * sign-in gate. ShowReviews opens all check-ins when at least one review exists.
     */
    private fun handlePostFirstLoadAction(isLocationPrivate: Boolean) {
        val postFirstLoadAction = this.postFirstLoadAction
        if (postFirstLoadAction != null) {
            val location = this.location
            if (location != null) {
                when (postFirstLoadAction) {
                    PostFirstLoadAction.CheckIn -> {
                        if (!isLocationPrivate && userController.isSignedIn()) {
                            viewState.addEvent(Event.CheckInEvent(location.psLocation, CheckInButtonPlacement.OTHER))
                        }
                    }

                    PostFirstLoadAction.ShowPhotos -> {
                        val photos = location.psLocation.photos
                        if (photos?.isNotEmpty() == true) {
                            val photoUrl = location.psLocation.photos[0].url
                            viewPhotoDetails(photoUrl)
                        }
                    }

                    PostFirstLoadAction.ShowReviews -> {
                        val reviews = location.psLocation.reviews
                        if (reviews?.isNotEmpty() == true) {
                            viewState.addEvent(Event.ShowAllCheckinsEvent(location.psLocation))
                        }
                    }
                }
            }
            // Cleared outside the location check, so the action is consumed on the first call even
            // when its condition failed, and later reloads never repeat it.
            this.postFirstLoadAction = null
        }
    }

    /**
     * Fetches the location and rebuilds the whole Loaded state from it. trackAnalyticsEvent is
     * true for loads from onResume and false for the refresh after check-out, so only the former
     * record screen-view events. An exception from the required calls ends in busy off plus the
     * generic error dialog, leaving location and the existing state content as they were.
     */
    @Suppress("CyclomaticComplexMethod")
    private suspend fun loadLocation(trackAnalyticsEvent: Boolean) {
        // Busy is set on whatever state is current, Unloaded or Loaded, before any network work
        // starts.
        updateMainState {
            it.setBusy(true)
        }

        try {
            // Get current location
            userGeoJsonCoordinate =
                try {
                    // A failed position read is not fatal: the load carries on with a null
                    // coordinate, and the repository then receives a null Location.
                    locationDataSource.getLastLocation()
                } catch (_: Exception) {
                    null // Return null if there's any problem getting the location
                }
            // The last argument passes the bypass flag set by invalidateCache(true), so only the
            // load that follows such a call skips the API cache.
            val psLocation =
                locationDetailRepository.getLocation(
                    locationId,
                    getUserLocation(userGeoJsonCoordinate),
                    false,
                    isBypassApiCacheOnNextLoad,
                )

            // Review reactions are fetched only for signed-in users; the returned value is not
            // used here, and a failure is logged without stopping the load.
            if (userController.isSignedIn()) {
                try {
                    reviewRepository.getSelfReviewReactions(locationId)
                } catch (e: Exception) {
                    Log.e(TAG, "loadLocation: getSelfReviewReactions ERROR!", e)
                }
            }

            // Access type 3 is private access
            val isLocationPrivate = psLocation.access == PSLocation.ACCESS_PRIVATE
            // The user's own activity section needs a public location and a signed-in,
            // email-verified user. A failed fetch hides the section instead of failing the load.
            val myActivityVmo =
                if (isLocationPrivate ||
                    !userController.isSignedIn() ||
                    !userController.isUserEmailVerified()
                ) {
                    null
                } else {
                    try {
                        val usersReviewsResponse =
                            locationDetailRepository.getUsersReviews(locationId, 2)
                        mapper.toMyActivityVmo(usersReviewsResponse)
                    } catch (_: Exception) {
                        null // Do not show the error, just don't show the user's activity section
                    }
                }

            val user = userController.getUser()
            // Passing the user id, or null when signed out, lets the mapper tell whether the
            // current user is here now; both the FAB and the check-out button are derived from
            // this section.
            val hereNowSectionVmo = mapper.toHereNowSectionVmo(psLocation, user?.id)
            val mainPhotoUrl = psLocation.photos.firstOrNull()?.url
            // The hero shows the first photo when there is one. Without photos, the empty variant
            // depends on whether access is private or public.
            val heroPhotoState =
                if (mainPhotoUrl != null) {
                    HeroPhotoState.DISPLAY
                } else if (psLocation.access == PSLocation.ACCESS_PRIVATE) {
                    HeroPhotoState.EMPTY_PRIVATE_ACCESS
                } else {
                    HeroPhotoState.EMPTY_PUBLIC_ACCESS
                }

            val adTargetingMap = createAdTargetingMap(psLocation)

            // location is assigned before the state is built, so handlePostFirstLoadAction and the
            // tap handlers already see the new data.
            location =
                LocationInfo(
                    psLocation = psLocation,
                    trackingInfo = createLocationTrackingInfo(psLocation, userGeoJsonCoordinate),
                )
            // Screen-view analytics, the sponsor view event (only when the location has a sponsor)
            // and the search history entry are recorded only for loads that ask for them.
            if (trackAnalyticsEvent) {
                location?.let { loadedLocation ->
                    Monitoring.track(LocationDetailScreenViewedEvent(loadedLocation.trackingInfo))
                    loadedLocation.psLocation.locationSponsor?.let {
                        Monitoring.track(
                            SponsoredLocationDetailScreenViewedEvent(
                                SponsorTrackingInfo(
                                    loadedLocation.psLocation.id,
                                    loadedLocation.psLocation.name,
                                    loadedLocation.psLocation.reverseGeocodedAddressComponents?.locality,
                                    it.campaignName,
                                ),
                            ),
                        )
                    }
                    searchUsageTracker.addViewedLocation(loadedLocation.psLocation)
                }
            }
            val isSignedIn = userController.getUser() != null
            isBypassApiCacheOnNextLoad = false // Reset the flag since loadLocation just finished
            // Starts the ten-minute window in which onResume reuses this location instead of
            // reloading.
            cachedLocationExpiresAt = currentDateProvider.getCurrentTimeMillis() + LOCAL_CACHE_EXPIRATION_MILLIS
            updateMainState { state ->
                val locationSponsor = psLocation.locationSponsor
                // The sponsor block is dropped for users with an ad-free purchase token, just like
                // the ads.
                val sponsorVmo =
                    if (billingPreferences.getAdFreeSubscriptionPurchaseToken() == null && locationSponsor != null) {
                        SponsorVmo(
                            locationSponsor.logoUrl,
                            locationSponsor.pillLogoUrl,
                            locationSponsor.title,
                            locationSponsor.message,
                            locationSponsor.messageUrl,
                        )
                    } else {
                        null
                    }

                // Decides between the Edit and Report actions. A locked location never allows
                // editing, any other public location does, and a private one does only for its
                // owner. Example: a private location owned by user 12 shows Edit to user 12 and
                // Report to user 7.
                val isUserAllowedToVote: Boolean =
                    if (psLocation.isLocked) {
                        false
                    } else if (!isLocationPrivate) {
                        true
                    } else if (psLocation.owner == null) {
                        false
                    } else {
                        psLocation.owner?.id == userController.getUser()?.id
                    }
                // The previous Loaded state, if any, is handed to the section mappers alongside
                // the new data; on the first load it is null.
                val loadedState = state as? MainState.Loaded

                MainState.Loaded(
                    heroPhotoState = heroPhotoState,
                    displayPhotoUrl = mainPhotoUrl,
                    networkLogoUrl = if (isLocationPrivate) null else psLocation.ldvLogoUrl,
                    pillLogoUrl = if (isLocationPrivate) null else psLocation.pillLogoUrl,
                    sponsorVmo = sponsorVmo,
                    isBookmarked =
                        if (isLocationPrivate) {
                            null
                        } else {
                            // Private locations get null here; public ones ask bookmarkRepository
                            // whether the user has a bookmark for this location id.
                            bookmarkRepository.getUserBookmarkByLocation(locationId) != null
                        },
                    summary = mapper.toLocationSummaryVmo(psLocation, userGeoJsonCoordinate),
                    callOutTags = mapper.toCalloutTagVmos(psLocation),
                    pwpsButtonState = mapper.toPwpsButtonState(psLocation),
                    checkOutButtonState = getCheckOutButtonState(isLocationPrivate, hereNowSectionVmo),
                    checkInFabState = getCheckInFabState(isLocationPrivate, hereNowSectionVmo),
                    isShowMessageUserCta = isLocationPrivate && isSignedIn && psLocation.owner != null,
                    isShowAddPhotoCta = !isLocationPrivate,
                    isShowViewNearbyCta = !isLocationPrivate,
                    isShowDirectionsCta = !isLocationPrivate,
                    isShowShareCta = !isLocationPrivate,
                    isShowEditCta = isUserAllowedToVote,
                    isShowAlertCta = !isLocationPrivate,
                    isShowReportCta = !isUserAllowedToVote,
                    myActivityVmo = myActivityVmo,
                    hereNowSectionVmo = hereNowSectionVmo,
                    plugs = mapper.toPlugVmos(psLocation),
                    firstAdTargetingMap = if (!isFirstAdClosed) adTargetingMap else null,
                    secondAdTargetingMap = if (!isSecondAdClosed) adTargetingMap else null,
                    costVmo = mapper.toCostSectionVmo(psLocation, loadedState?.costVmo),
                    parkingVmo =
                        mapper.toParkingTextSection(psLocation, loadedState?.parkingVmo),
                    parkingLevelVmo =
                        mapper.toParkingLevelTextSection(psLocation, loadedState?.parkingLevelVmo),
                    parkingDetailsVmo =
                        mapper.toParkingDetailsTextSection(psLocation, loadedState?.parkingDetailsVmo),
                    hoursVmo =
                        mapper.toHoursTextSection(psLocation, loadedState?.hoursVmo),
                    descriptionVmo =
                        mapper.toDescriptionSection(psLocation, loadedState?.descriptionVmo),
                    amenityVmo =
                        mapper.toAmenitySection(psLocation, loadedState?.amenityVmo),
                    plugscoreCheckinsVmo = mapper.toPlugscoreCheckinsVmo(psLocation),
                    photosSectionVmo = mapper.toPhotosSectionVmo(psLocation),
                    isShowShareFeedback = shareFeedbackUrl != null,
                    tooltipVmo = createTooltipVmo(psLocation),
                    rsaiKeypointsVmo =
                        if (sponsorVmo == null && remoteConfig.isReviewSummariesKeyPointsDisplayed()) {
                            // Review-summary key points appear only when there is no sponsor block
                            // and remote config enables them.
                            mapper.toRsaiKeypointsVmo(psLocation, loadedState?.rsaiKeypointsVmo)
                        } else {
                            null
                        },
                    locationAccuracyVmo =
                        if (userController.isSignedIn()) {
                            // The accuracy prompt is built only for signed-in users, and it is
                            // told whether accuracy was already reported for this location.
                            mapper.toLocationAccuracyVmo(
                                psLocation,
                                locationDetailRepository.hasLocationAccuracyBeenReported(psLocation.id),
                            )
                        } else {
                            null
                        },
                )
            }

            // Runs only after the new state is published, so any event from the follow-up action
            // comes after the Loaded state.
            handlePostFirstLoadAction(isLocationPrivate)
        } catch (e: Exception) {
            updateMainState {
                it.setBusy(false)
            }
            handleError(e)
        }
    }

    /**
     * Changes the cached review's count in place and rebuilds only the check-ins section from the
     * changed location. Example: with 3 reactions of that type, adding gives 4 and removing gives
     * 2; with no count yet, adding stores 1. If no review has the id, the section is still
     * rebuilt, unchanged.
     */
    private fun updateCheckinVmoReaction(
        reviewId: Int,
        reviewReactionType: ReviewReactionType,
        isAddingReaction: Boolean,
    ) {
        location?.let { loadedLocation ->
            val review = loadedLocation.psLocation.reviews?.find { it.id == reviewId }
            if (review != null) {
                // Update the reviewReactionCounts map
                review.reviewReactionCounts[reviewReactionType] =
                    if (isAddingReaction) {
                        (review.reviewReactionCounts[reviewReactionType] ?: 0) + 1
                    } else {
                        review.reviewReactionCounts[reviewReactionType]?.minus(1)
                    }
            }

            updateMainStateLoaded {
                it.copy(
                    plugscoreCheckinsVmo = mapper.toPlugscoreCheckinsVmo(loadedLocation.psLocation),
                )
            }
        }
    }

    /**
     * Applies block to the current MainState of any kind and optionally appends an event, in one
     * StateFlow update. A null from block keeps the state but still adds the event.
     * MutableStateFlow.update may run the lambda again if another update lands first.
     */
    private fun updateMainState(
        newEvent: Event? = null,
        block: (MainState) -> MainState?,
    ) {
        viewState.update { current ->
            var state = current
            block(state.mainState)?.let { state = state.update(it) }
            if (newEvent != null) {
                state = state.addEvent(viewState, newEvent)
            }
            state
        }
    }

    /**
     * Like updateMainState, but it acts only while the state is Loaded; otherwise both block and
     * event are skipped, so calls made before the first successful load change nothing.
     */
    private fun updateMainStateLoaded(
        event: Event? = null,
        block: (MainState.Loaded) -> MainState.Loaded?,
    ) {
        viewState.update { current ->
            var state = current
            val mainState = state.mainState
            if (mainState is MainState.Loaded) {
                block(mainState)?.let { state = state.update(it) }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

    /**
     * Picks at most one check-in tooltip, and only when tooltips are enabled remotely. A signed-in
     * user with no check-ins gets the user message if at least 60 whole days passed since it was
     * last shown, or if it is already showing this session. Example: 59.9 days counts as 59 and
     * fails the day test. Otherwise a public, not coming-soon location with no reviews gets the
     * location message until it is closed there this session.
     */
    @VisibleForTesting
    internal fun createTooltipVmo(psLocation: PSLocation): TooltipVmo? {
        if (!remoteConfig.isTooltipsEnabled()) {
            return null
        }
        val isUserSignedIn = userController.getUser() != null
        if (isUserSignedIn &&
            userController.getUser()?.reviewCount == 0 &&
            (
                Duration
                    .between(Instant.ofEpochMilli(userPreferences.getSignedInUserLastShownLdvCheckInTooltipDate()), Instant.now())
                    .toDays() >= DAYS_BETWEEN_ZERO_CHECKIN_USER_TOOLTIP_DISPLAY ||
                    userPreferences.isSignedInUserShowingLdvCheckinTooltipThisSession
            )
        ) {
            // Saving the date and the session flag here means building the state counts as showing
            // the tooltip, so it stays on for the rest of the session.
            userPreferences.saveSignedInUserLastShownLdvCheckInTooltipDate(Instant.now().toEpochMilli())
            userPreferences.isSignedInUserShowingLdvCheckinTooltipThisSession = true
            return TooltipVmo(
                R.string.ldv__check_in_tooltip_title,
                R.string.ldv__check_in_tooltip_user_zero_checkins_message,
                R.string.ldv__check_in_tooltip_primary_action,
                ::closeCheckInTooltip,
            )
        } else if (psLocation.access != PSLocation.ACCESS_PRIVATE &&
            !psLocation.isComingSoon &&
            psLocation.totalReviews == 0 &&
            !userPreferences.hasZeroLdvCheckinsTooltipShownThisSession(psLocation.id)
        ) {
            // Unlike the user branch, nothing is saved here; closeCheckInTooltip records the
            // dismissal per location id.
            return TooltipVmo(
                R.string.ldv__check_in_tooltip_title,
                R.string.ldv__check_in_tooltip_ldv_zero_checkins_message,
                R.string.ldv__check_in_tooltip_primary_action,
                ::closeCheckInTooltip,
            )
        } else {
            return null
        }
    }

    /**
     * Tracking info of the last loaded location, null before the first successful load.
     */
    @VisibleForTesting
    internal val trackingInfo: LocationTrackingInfo?
        get() = this.location?.trackingInfo

    /**
     * Converts the coordinate to an android Location carrying only latitude and longitude. The
     * coordinate's time is not copied, and null input gives null.
     */
    @VisibleForTesting
    internal fun getUserLocation(userGeoJsonCoordinate: GeoJsonCoordinate?): Location? =
        userGeoJsonCoordinate?.let {
            Location("").apply {
                latitude = userGeoJsonCoordinate.latitude
                longitude = userGeoJsonCoordinate.longitude
            }
        }

    /**
     * Expires the local cache so the next onResume reloads. With bypassHttpCache that reload also
     * asks the repository to skip its API cache; a false argument never clears a bypass already
     * requested.
     */
    @VisibleForTesting
    internal fun invalidateCache(bypassHttpCache: Boolean = false) {
        cachedLocationExpiresAt = -1
        if (bypassHttpCache) {
            isBypassApiCacheOnNextLoad = true
        }
    }

    /**
     * Opens the gallery at the photo whose URL matches, or at id 0 when none matches. The
     * hero-photo tap is tracked on every call, even when remote config requires sign-in and the
     * gallery is not opened.
     */
    override fun viewPhotoDetails(displayPhotoUrl: String) {
        location?.let { loadedLocation ->
            val photoId = loadedLocation.psLocation.photos.firstOrNull { it.url == displayPhotoUrl }?.id ?: 0

            if (remoteConfig.isUserRequiredLdvViewPhotos()) {
                executeIfSignedInAndVerified(null, AccountRegistration.RegisterPlacement.VIEW_PHOTO) {
                    viewState.addEvent(Event.ViewPhotoGalleryEvent(loadedLocation.psLocation.id, loadedLocation.psLocation.name, photoId, loadedLocation.trackingInfo))
                }
            } else {
                viewState.addEvent(Event.ViewPhotoGalleryEvent(loadedLocation.psLocation.id, loadedLocation.psLocation.name, photoId, loadedLocation.trackingInfo))
            }

            Monitoring.track(PhotoTappedEvent(loadedLocation.trackingInfo, PhotoTapped.PhotoTapSource.HERO))
        }
    }

    /**
     * The tap is tracked before the gate, so it is recorded even when the user is sent to log in
     * instead.
     */
    override fun addPhoto(addPhotoSource: AddPhotoTapped.AddPhotoSource) {
        location?.let { loadedLocation ->
            Monitoring.track(AddPhotoTappedEvent(loadedLocation.trackingInfo, addPhotoSource))

            executeIfSignedInAndVerified(null, AccountRegistration.RegisterPlacement.ADD_PHOTO) {
                viewState.addEvent(Event.AddPhotoEvent(loadedLocation.psLocation.id))
            }
        }
    }

    /**
     * Returns true when the reaction was applied locally, and false when it was refused.
     * Signed-out users are sent to log in, and reviews the user wrote themselves cannot take
     * reactions. The API call runs in the background while the local count rises at once; a failed
     * call is only logged and the local count stays raised.
     */
    override fun addReviewReaction(
        checkinListItemVmo: CheckinListItemVmo,
        reactionType: ReviewReactionType,
    ): Boolean {
        // Post the reaction to the api, then update the checkins vmo on the main screen
        if (userController.isSignedIn() && userController.getUser() != null) {
            if (checkinListItemVmo.isSelfWritten) {
                return false
            }
            viewModelScope.launch {
                try {
                    reviewRepository.addReviewReaction(checkinListItemVmo.reviewId, reactionType)
                } catch (e: Exception) {
                    Log.e(this@LocationDetailViewModelImpl.TAG, "addReviewReaction", e)
                }
            }

            updateCheckinVmoReaction(
                reviewId = checkinListItemVmo.reviewId,
                reviewReactionType = reactionType,
                isAddingReaction = true,
            )

            return true
        } else {
            viewState.addEvent(Event.NavigateToLoginEvent())

            return false
        }
    }

    /**
     * After the sign-in and verification gate, opens the alert screen only when notification
     * permission is granted. Otherwise the notification prompt is shown, and
     * handleNotificationPromptResult continues the flow.
     */
    override fun alertLocation() {
        location?.let { loadedLocation ->
            Monitoring.track(AlertTappedEvent(loadedLocation.trackingInfo))

            executeIfSignedInAndVerified(null, AccountRegistration.RegisterPlacement.ALERTS) {
                if (permissionsHelper.hasNotificationPermission()) {
                    viewState.addEvent(Event.AlertLocationEvent(loadedLocation.psLocation.id, loadedLocation.psLocation.name))
                } else {
                    viewState.addEvent(Event.ShowNotificationPromptEvent())
                }
            }
        }
    }

    /**
     * Hides the check-in FAB before emitting the check-in event. onResume recomputes the FAB from
     * the here-now section when the screen comes back.
     */
    override fun checkIn(buttonPlacement: CheckInButtonPlacement) {
        location?.let { loadedLocation ->
            Monitoring.track(CheckInTappedEvent(loadedLocation.trackingInfo, buttonPlacement.ampliPlacement))

            executeIfSignedIn(null, AccountRegistration.RegisterPlacement.CHECK_INS) {
                updateMainStateLoaded {
                    it.copy(checkInFabState = CheckInButtonState.GONE)
                }
                viewState.addEvent(Event.CheckInEvent(loadedLocation.psLocation, buttonPlacement))
            }
        }
    }

    /**
     * These reviews-section shortcuts share one tracking placement and the sign-in gate, without
     * email verification or a registration placement. Each emits its own check-in form event.
     */
    override fun checkInChargingNow() {
        location?.let { loadedLocation ->
            Monitoring.track(CheckInTappedEvent(loadedLocation.trackingInfo, CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION))

            executeIfSignedIn(null, null) {
                viewState.addEvent(Event.CheckInChargingNowEvent(loadedLocation.psLocation))
            }
        }
    }

    /**
     * Same flow as checkInChargingNow, emitting the comment form event.
     */
    override fun checkInComment() {
        location?.let { loadedLocation ->
            Monitoring.track(CheckInTappedEvent(loadedLocation.trackingInfo, CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION))

            executeIfSignedIn(null, null) {
                viewState.addEvent(Event.CheckInCommentEvent(loadedLocation.psLocation))
            }
        }
    }

    /**
     * Same flow as checkInChargingNow, emitting the could-not-charge form event.
     */
    override fun checkInCouldNotCharge() {
        location?.let { loadedLocation ->
            Monitoring.track(CheckInTappedEvent(loadedLocation.trackingInfo, CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION))

            executeIfSignedIn(null, null) {
                viewState.addEvent(Event.CheckInCouldNotChargeEvent(loadedLocation.psLocation))
            }
        }
    }

    /**
     * Same flow as checkInChargingNow, emitting the charged-successfully form event.
     */
    override fun checkInSuccessfully() {
        location?.let { loadedLocation ->
            Monitoring.track(CheckInTappedEvent(loadedLocation.trackingInfo, CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION))

            executeIfSignedIn(null, null) {
                viewState.addEvent(Event.CheckInChargedSuccessfullyEvent(loadedLocation.psLocation))
            }
        }
    }

    /**
     * Same flow as checkInChargingNow, emitting the waiting form event.
     */
    override fun checkInWaiting() {
        location?.let { loadedLocation ->
            Monitoring.track(CheckInTappedEvent(loadedLocation.trackingInfo, CheckInTapped.CheckinButtonPlacement.WITHIN_REVIEWS_SECTION))

            executeIfSignedIn(null, null) {
                viewState.addEvent(Event.CheckInWaitingEvent(loadedLocation.psLocation))
            }
        }
    }

    /**
     * Checks out only when the Loaded state carries the user's here-now review id, converted to
     * Int. On success it cancels the notification with that fixed id, reloads without screen-view
     * analytics so the here-now section and buttons update, and shows a snackbar. On failure busy
     * is cleared and the error dialog shown. The tap is tracked at once, check-out sent or not.
     */
    override fun checkOut(buttonPlacement: CheckInButtonPlacement) {
        (viewState.value.mainState as? MainState.Loaded)?.hereNowSectionVmo?.userHereNowReviewId?.toInt()?.let { checkInId ->
            viewModelScope.launch {
                try {
                    updateMainStateLoaded {
                        it.copy(isBusy = true)
                    }
                    locationDetailRepository.checkOut(checkInId)
                    notificationManager.cancel(777)
                    // loadLocation catches its own errors, so the checked-out snackbar below is
                    // still added when this reload fails.
                    loadLocation(false)
                    viewState.addEvent(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.ldv__snackbar_checked_out))))
                } catch (e: Exception) {
                    updateMainState {
                        it.setBusy(false)
                    }
                    handleError(e)
                }
            }
        }
        location?.let { loadedLocation ->
            Monitoring.track(CheckOutEvent(loadedLocation.trackingInfo, buttonPlacement.ampliPlacement))
        }
    }

    /**
     * Records the dismissal for this location for the session, so createTooltipVmo's location
     * branch skips it on later loads, and hides the tooltip now.
     */
    override fun closeCheckInTooltip() {
        userPreferences.saveZeroLdvCheckinsTooltipShownThisSession(locationId)
        updateMainStateLoaded {
            it.copy(tooltipVmo = null)
        }
    }

    /**
     * The flag keeps the ad closed across reloads, and clearing the map hides it right away.
     */
    override fun closeFirstAd() {
        isFirstAdClosed = true
        updateMainStateLoaded {
            it.copy(firstAdTargetingMap = null)
        }
    }

    /**
     * Same as closeFirstAd, for the second ad slot.
     */
    override fun closeSecondAd() {
        isSecondAdClosed = true
        updateMainStateLoaded {
            it.copy(secondAdTargetingMap = null)
        }
    }

    /**
     * Passes the Edit post-sign-in action, so a user who logs in from here is taken on to editing
     * by handleSignInResult.
     */
    override fun editLocation() {
        location?.let { loadedLocation ->
            Monitoring.track(EditLocationTappedEvent(loadedLocation.trackingInfo))

            executeIfSignedInAndVerified(PostSignInAction.Edit, AccountRegistration.RegisterPlacement.ADD_LOCATION) {
                viewState.addEvent(Event.EditLocationEvent(loadedLocation.psLocation))
            }
        }
    }

    override fun goBack() {
        viewState.addEvent(Event.NavigateBackEvent())
    }

    /**
     * A successful upload forces the next onResume to reload with the API cache bypassed, so the
     * new photo can appear.
     */
    override fun handleAddPhotoResult(resultCode: Int) {
        if (Activity.RESULT_OK == resultCode) {
            invalidateCache(true)
            viewState.addEvent(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.ldv__success_photo_upload))))
        }
    }

    /**
     * Any successful check-in forces a bypassing reload. The snackbar shows only for the
     * charging-now and waiting form types, read from the form_type extra with -1 when it is
     * absent.
     */
    override fun handleCheckInResult(
        resultCode: Int,
        intent: Intent?,
    ) {
        if (Activity.RESULT_OK == resultCode) {
            invalidateCache(true)

            val formType = intent?.getIntExtra("form_type", -1) ?: -1
            if (formType == CheckInConstants.CHECK_IN_FORM_FRAGMENT_FORM_TYPE_CHARGING_NOW || formType == CheckInConstants.CHECK_IN_FORM_FRAGMENT_FORM_TYPE_WAITING) {
                viewState.addEvent(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.ldv__snackbar_checked_in))))
            }
        }
    }

    /**
     * A RESULT_OK makes the next onResume reload while bypassing the API cache.
     */
    override fun handleMutateLocationResult(resultCode: Int) {
        if (Activity.RESULT_OK == resultCode) {
            invalidateCache(true)
        }
    }

    /**
     * Continues alertLocation once the prompt succeeds, going straight to the alert screen without
     * checking the permission again.
     */
    override fun handleNotificationPromptResult(resultCode: Int) {
        if (Activity.RESULT_OK == resultCode) {
            location?.let { loadedLocation ->
                executeIfSignedInAndVerified(null, AccountRegistration.RegisterPlacement.ALERTS) {
                    viewState.addEvent(Event.AlertLocationEvent(loadedLocation.psLocation.id, loadedLocation.psLocation.name))
                }
            }
        }
    }

    /**
     * A successful sign-in expires the local cache without bypassing the API cache, so signed-in
     * sections load on the next onResume. Only the Edit pending action is resumed, and it still
     * passes the verification gate. The pending action is cleared on every result.
     */
    override fun handleSignInResult(resultCode: Int) {
        if (Activity.RESULT_OK == resultCode) {
            invalidateCache()

            location?.let { loadedLocation ->
                if (PostSignInAction.Edit == pendingPostSignInAction) {
                    executeIfSignedInAndVerified(pendingPostSignInAction, null) {
                        viewState.addEvent(Event.EditLocationEvent(loadedLocation.psLocation))
                    }
                }
            }
        }
        pendingPostSignInAction = null
    }

    /**
     * Must run before the first onResume, because loadLocation reads locationId. The follow-up
     * action string is parsed here and consumed after the first load.
     */
    override fun init(
        locationId: Int,
        postFirstLoadAction: String?,
    ) {
        this.locationId = locationId
        this.postFirstLoadAction = PostFirstLoadAction.fromString(postFirstLoadAction)
    }

    /**
     * A no answer opens the screen to mark the right position, starting from the location's stored
     * coordinates.
     */
    override fun locationAccuracyNoClicked() {
        location?.let {
            viewState.addEvent(Event.OpenMarkLocationEvent(it.psLocation.id, it.psLocation.latitude, it.psLocation.longitude))
        }
    }

    /**
     * Disables both buttons, reports a yes for the loaded location and marks the feedback
     * submitted. With no loaded location, nothing is sent but the feedback is still marked
     * submitted. A failure re-enables the buttons and shows the error dialog.
     */
    override fun locationAccuracyYesClicked() {
        viewModelScope.launch {
            try {
                // Disable the buttons while the answer is sent
                updateMainStateLoaded { state ->
                    state.copy(locationAccuracyVmo = state.locationAccuracyVmo?.copy(isButtonsEnabled = false))
                }

                // Only report when location info is available
                val currentLocationInfo = location
                if (currentLocationInfo != null) {
                    val locId = currentLocationInfo.psLocation.id

                    locationDetailRepository.reportLocationAccuracy(locId, true)

                    Monitoring.track(
                        LocationAccuracySubmittedEvent(
                            LocationAccuracySubmitted.LocationAccuracyResponse.YES,
                        ),
                    )
                }

                updateMainStateLoaded { state ->
                    state.copy(
                        locationAccuracyVmo = state.locationAccuracyVmo?.copy(
                            isFeedbackSubmitted = true,
                        ),
                    )
                }
            } catch (e: Exception) {
                // Enable the buttons again so the user can retry
                updateMainStateLoaded { state ->
                    state.copy(locationAccuracyVmo = state.locationAccuracyVmo?.copy(isButtonsEnabled = true))
                }
                handleError(e)
            }
        }
    }

    /**
     * Does nothing when the location has no owner; otherwise the message event waits for the
     * sign-in and verification gate.
     */
    override fun messageOwner() {
        location?.let { loadedLocation ->
            loadedLocation.psLocation?.owner?.let { owner ->
                executeIfSignedInAndVerified(null, null) {
                    viewState.addEvent(Event.SendMessageEvent(owner))
                }
            }
        }
    }

    /**
     * Toggles the section's expansion. When the section is null the block returns null, and
     * updateMainStateLoaded leaves the state untouched; the other show-more handlers below work
     * the same way.
     */
    override fun onAmenitySectionShowMoreClicked() {
        updateMainStateLoaded {
            it.amenityVmo?.let { amenityVmo ->
                it.copy(amenityVmo = amenityVmo.copy(isExpanded = !amenityVmo.isExpanded))
            }
        }
    }

    /**
     * The bookmark is looked up before the gate, and its absence decides both the tracked flag
     * (true when none exists) and whether the signed-in path adds or deletes. A signed-out user is
     * sent to log in with no pending action, so the toggle is not repeated after login.
     */
    override fun onBookmarkClick() {
        location?.let { loadedLocation ->
            val bookmark = bookmarkRepository.getUserBookmarkByLocation(loadedLocation.psLocation.id)
            Monitoring.track(BookmarkTappedEvent(loadedLocation.trackingInfo, bookmark == null))

            executeIfSignedIn(null, AccountRegistration.RegisterPlacement.BOOKMARKS) { user ->
                if (bookmark == null) {
                    addBookmark(
                        locationId = loadedLocation.psLocation.id,
                        userId = user.id,
                    )
                } else {
                    deleteBookmark(
                        locationId = loadedLocation.psLocation.id,
                        bookmarkId = bookmark.id,
                    )
                }
            }
        }
    }

    override fun onCostSectionShowMoreClicked() {
        updateMainStateLoaded {
            it.costVmo?.let { costVmo ->
                it.copy(costVmo = costVmo.copy(isExpanded = !costVmo.isExpanded))
            }
        }
    }

    override fun onDescriptionSectionShowMoreClicked() {
        updateMainStateLoaded {
            it.descriptionVmo?.let { descriptionVmo ->
                it.copy(descriptionVmo = descriptionVmo.copy(isExpanded = !descriptionVmo.isExpanded))
            }
        }
    }

    override fun onHoursSectionShowMoreClicked() {
        updateMainStateLoaded {
            it.hoursVmo?.let { hoursVmo ->
                it.copy(hoursVmo = hoursVmo.copy(isExpanded = !hoursVmo.isExpanded))
            }
        }
    }

    /**
     * Marks the accuracy prompt as answered without contacting the repository.
     */
    override fun onLocationAccuracyReported() {
        updateMainStateLoaded { state ->
            state.copy(locationAccuracyVmo = state.locationAccuracyVmo?.copy(isFeedbackSubmitted = true))
        }
    }

    override fun onParkingDetailsSectionShowMoreClicked() {
        updateMainStateLoaded {
            it.parkingDetailsVmo?.let { parkingDetailsVmo ->
                it.copy(parkingDetailsVmo = parkingDetailsVmo.copy(isExpanded = !parkingDetailsVmo.isExpanded))
            }
        }
    }

    override fun onParkingLevelSectionShowMoreClicked() {
        updateMainStateLoaded {
            it.parkingLevelVmo?.let { parkingLevelVmo ->
                it.copy(parkingLevelVmo = parkingLevelVmo.copy(isExpanded = !parkingLevelVmo.isExpanded))
            }
        }
    }

    override fun onParkingSectionShowMoreClicked() {
        updateMainStateLoaded {
            it.parkingVmo?.let { parkingVmo ->
                it.copy(parkingVmo = parkingVmo.copy(isExpanded = !parkingVmo.isExpanded))
            }
        }
    }

    /**
     * first throws when no loaded review has this id, so callers must pass an id from the current
     * location's reviews. Before the first load nothing happens.
     */
    override fun onRecentCheckinClicked(reviewId: Int) {
        val loadedLocation = location
        val loadedState = viewState.value.mainState as? MainState.Loaded
        if (loadedLocation != null && loadedState != null) {
            val review = loadedLocation.psLocation.reviews.first { it.id == reviewId }
            viewState.addEvent(Event.ShowSingleCheckinEvent(review, loadedLocation.psLocation))
        }
    }

    /**
     * Failures emit nothing; only success shows the confirmation snackbar.
     */
    override fun onReportLocationFinished(success: Boolean) {
        if (success) {
            viewState.addEvent(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.ldv__report_location__submission_success), 0)))
        }
    }

    override fun onReportReviewSummaryFinished(success: Boolean) {
        if (success) {
            viewState.addEvent(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.ldv__report_review_summary_success), 0)))
        }
    }

    /**
     * Refreshes the feedback URL, then reuses the cached location while it is unexpired and no
     * bypass is pending, tracking the screen view again. Otherwise it reloads with analytics.
     */
    override fun onResume() {
        viewModelScope.launch {
            // Always get the updated URL when coming back to this screen
            shareFeedbackUrl = remoteConfig.ldvFeedbackUrl()

            val loadedLocation = location
            // Use the cached location while it is still valid, otherwise reload it
            if (loadedLocation != null &&
                !isBypassApiCacheOnNextLoad &&
                currentDateProvider.getCurrentTimeMillis() < cachedLocationExpiresAt
            ) {
                // Mirrors the events loadLocation(true) records, so resumes served from the cache
                // are tracked too.
                Monitoring.track(LocationDetailScreenViewedEvent(loadedLocation.trackingInfo))

                loadedLocation.psLocation.locationSponsor?.let {
                    Monitoring.track(
                        SponsoredLocationDetailScreenViewedEvent(
                            SponsorTrackingInfo(
                                loadedLocation.psLocation.id,
                                loadedLocation.psLocation.name,
                                loadedLocation.psLocation.reverseGeocodedAddressComponents?.locality,
                                it.campaignName,
                            ),
                        ),
                    )
                }
            } else {
                loadLocation(true)
            }
        }

        // Runs without waiting for the launched work. It recomputes the check-in FAB from the
        // current here-now section, which brings it back after checkIn hid it.
        updateMainStateLoaded {
            it.copy(
                checkInFabState =
                    getCheckInFabState(
                        isLocationPrivate = location?.psLocation?.access == PSLocation.ACCESS_PRIVATE,
                        hereNowSectionVmo = it.hereNowSectionVmo,
                    ),
            )
        }
    }

    /**
     * Returning null leaves the state unchanged when there is no key-points section; the show-more
     * event is tracked only when expanding.
     */
    override fun onRsaiKeypointsShowMoreClicked() {
        updateMainStateLoaded { state ->
            val keypointsVmo = state.rsaiKeypointsVmo
                ?: return@updateMainStateLoaded null

            // Only track if we are currently collapsed (about to expand)
            if (!keypointsVmo.isExpanded) {
                Monitoring.track(
                    RsaiShowMoreEvent(RsaiShowMore.RsaiComponent.KEY_POINTS),
                )
            }

            state.copy(rsaiKeypointsVmo = keypointsVmo.copy(isExpanded = !keypointsVmo.isExpanded))
        }
    }

    /**
     * Without a sponsor block in the loaded state nothing happens, not even tracking. The URL
     * opens only when both title and URL exist, but the tap is tracked either way.
     */
    override fun onSponsorMessageClicked() {
        val sponsorVmo = (viewState.value.mainState as? MainState.Loaded)?.sponsorVmo ?: return
        val messageTitle = sponsorVmo.messageTitle
        val messageUrl = sponsorVmo.messageUrl
        if (messageTitle != null && messageUrl != null) {
            viewState.addEvent(Event.OpenUrlEvent(messageTitle, messageUrl))
        }
        location?.let { loadedLocation ->
            Monitoring.track(
                SponsoredLocationDetailMessageTappedEvent(
                    SponsorTrackingInfo(
                        loadedLocation.psLocation.id,
                        loadedLocation.psLocation.name,
                        loadedLocation.psLocation.reverseGeocodedAddressComponents?.locality,
                        loadedLocation.psLocation.locationSponsor?.campaignName,
                    ),
                ),
            )
        }
    }

    /**
     * Falls back to the tag's label when it has no info title, and to empty text when it has no
     * info text.
     */
    override fun openCallOutInfo(callOutTagVmo: CallOutTagVmo) {
        viewState.addEvent(
            Event.ShowCallOutInfoDialogEvent(
                callOutTagVmo.infoTitle ?: callOutTagVmo.label,
                callOutTagVmo.infoText ?: "",
            ),
        )
    }

    /**
     * Dials only when the loaded summary has a phone number.
     */
    override fun callLocation() {
        (viewState.value.mainState as? MainState.Loaded)?.summary?.phone?.let { viewState.addEvent(Event.DialPhoneEvent(it)) }
    }

    /**
     * Opens the website, titled with the summary name, only when the summary has one.
     */
    override fun openWebsite() {
        (viewState.value.mainState as? MainState.Loaded)?.summary?.let { summary ->
            summary.website?.let { viewState.addEvent(Event.OpenUrlEvent(summary.name, it)) }
        }
    }

    /**
     * Records the navigation in search usage, then launches directions to the location's
     * coordinates and tracks the tap.
     */
    override fun openDirections() {
        location?.let { loadedLocation ->
            searchUsageTracker.userNavigatedToLocation(loadedLocation.psLocation)
            viewState.addEvent(
                Event.LaunchDirectionsEvent(
                    loadedLocation.psLocation.latitude,
                    loadedLocation.psLocation.longitude,
                    loadedLocation.trackingInfo,
                ),
            )
            Monitoring.track(ViewLocationDirectionsEvent.INSTANCE)
        }
    }

    /**
     * Tracks the tap whenever a location and a Loaded state exist. VISIBLE_FOR_REQUESTS shows the
     * request dialog, VISIBLE opens payment after the gate, and any other state does nothing more.
     */
    override fun payWithPlugShare() {
        val loadedLocation = location
        val currentState = viewState.value.mainState as? MainState.Loaded
        if (loadedLocation != null && currentState != null) {
            Monitoring.track(PayWithPlugshareTappedEvent(loadedLocation.trackingInfo))
            when (currentState.pwpsButtonState) {
                PwpsButtonState.VISIBLE_FOR_REQUESTS -> {
                    viewState.addEvent(Event.ShowRequestPwpsDialogEvent())
                }

                PwpsButtonState.VISIBLE -> {
                    executeIfSignedInAndVerified(null, AccountRegistration.RegisterPlacement.PWPS) {
                        // Invalidate cache to force a full refresh.
                        invalidateCache(true)
                        viewState.addEvent(Event.LaunchPayWithPlugShareEvent(loadedLocation.psLocation))
                    }
                }

                else -> {
                    // Nothing to do for other button states
                }
            }
        }
    }

    /**
     * Tracks the tap and asks the screen to scroll to the check-ins section.
     */
    override fun plugScoreTapped() {
        location?.let { loadedLocation ->
            Monitoring.track(PlugscoreTappedEvent(loadedLocation.trackingInfo))
            viewState.addEvent(Event.ScrollToCheckinsEvent())
        }
    }

    /**
     * Sends the removal in the background and lowers the local count at once; an API failure is
     * only logged. Unlike addReviewReaction it has no sign-in check of its own, and it returns
     * false in every case.
     */
    override fun removeReviewReaction(
        checkinListItemVmo: CheckinListItemVmo,
        reactionType: ReviewReactionType,
    ): Boolean {
        // Delete the reaction from the api, then update the checkins vmo on the main screen
        viewModelScope.launch {
            try {
                reviewRepository.removeReviewReaction(checkinListItemVmo.reviewId, reactionType)
            } catch (e: Exception) {
                Log.e(this@LocationDetailViewModelImpl.TAG, "removeReviewReaction", e)
            }
        }

        updateCheckinVmoReaction(
            reviewId = checkinListItemVmo.reviewId,
            reviewReactionType = reactionType,
            isAddingReaction = false,
        )

        return false
    }

    /**
     * Needs no sign-in here; the event carries the tracking info and the location name.
     */
    override fun reportLocation() {
        location?.let { loadedLocation ->
            Monitoring.track(ReportTappedEvent(loadedLocation.trackingInfo))
            viewState.addEvent(Event.ReportLocationEvent(loadedLocation.trackingInfo, loadedLocation.psLocation.name))
        }
    }

    /**
     * Tracks the flag tap even before a location is loaded. The report event needs a review
     * summary, and it carries the distance from the loaded summary, or null.
     */
    override fun reportReviewSummary(rsaiComponent: RsaiFlagTapped.RsaiComponent) {
        Monitoring.track(RsaiFlagTappedEvent(rsaiComponent))
        location?.let { loadedLocation ->
            loadedLocation.psLocation.reviewSummary?.let { summary ->
                viewState.addEvent(
                    Event.ReportReviewSummaryEvent(
                        summary.id,
                        loadedLocation.psLocation.name,
                        loadedLocation.psLocation.address,
                        (viewState.value.mainState as? MainState.Loaded)?.summary?.distanceToUser,
                        rsaiComponent.value,
                    ),
                )
            }
        }
    }

    /**
     * Sets whether the section can expand, and keeps it expanded only if it can and already was.
     * Example: expandable false always collapses it, while true keeps the current expansion. The
     * other set...Expandable methods below follow the same rule.
     */
    override fun setCostSectionExpandable(expandable: Boolean) {
        val isExpanded = expandable && (viewState.value.mainState as? MainState.Loaded)?.costVmo?.isExpanded == true
        updateMainStateLoaded {
            it.costVmo?.let { costVmo ->
                it.copy(
                    costVmo =
                        costVmo.copy(
                            isExpandable = expandable,
                            isExpanded = isExpanded,
                        ),
                )
            }
        }
    }

    override fun setDescriptionSectionExpandable(expandable: Boolean) {
        val isExpanded = expandable && (viewState.value.mainState as? MainState.Loaded)?.descriptionVmo?.isExpanded == true
        updateMainStateLoaded {
            it.descriptionVmo?.let { descriptionVmo ->
                it.copy(
                    descriptionVmo =
                        descriptionVmo.copy(
                            isExpandable = expandable,
                            isExpanded = isExpanded,
                        ),
                )
            }
        }
    }

    override fun setHoursSectionExpandable(expandable: Boolean) {
        val isExpanded = expandable && (viewState.value.mainState as? MainState.Loaded)?.hoursVmo?.isExpanded == true
        updateMainStateLoaded {
            it.hoursVmo?.let { hoursVmo ->
                it.copy(
                    hoursVmo =
                        hoursVmo.copy(
                            isExpandable = expandable,
                            isExpanded = isExpanded,
                        ),
                )
            }
        }
    }

    override fun setParkingDetailsSectionExpandable(expandable: Boolean) {
        val isExpanded = expandable && (viewState.value.mainState as? MainState.Loaded)?.parkingDetailsVmo?.isExpanded == true
        updateMainStateLoaded {
            it.parkingDetailsVmo?.let { parkingDetailsVmo ->
                it.copy(
                    parkingDetailsVmo =
                        parkingDetailsVmo.copy(
                            isExpandable = expandable,
                            isExpanded = isExpanded,
                        ),
                )
            }
        }
    }

    override fun setParkingLevelSectionExpandable(expandable: Boolean) {
        val isExpanded = expandable && (viewState.value.mainState as? MainState.Loaded)?.parkingLevelVmo?.isExpanded == true
        updateMainStateLoaded {
            it.parkingLevelVmo?.let { parkingLevelVmo ->
                it.copy(
                    parkingLevelVmo =
                        parkingLevelVmo.copy(
                            isExpandable = expandable,
                            isExpanded = isExpanded,
                        ),
                )
            }
        }
    }

    override fun setParkingSectionExpandable(expandable: Boolean) {
        val isExpanded = expandable && (viewState.value.mainState as? MainState.Loaded)?.parkingVmo?.isExpanded == true
        updateMainStateLoaded {
            it.parkingVmo?.let { parkingVmo ->
                it.copy(
                    parkingVmo =
                        parkingVmo.copy(
                            isExpandable = expandable,
                            isExpanded = isExpanded,
                        ),
                )
            }
        }
    }

    /**
     * Emits nothing until onResume has fetched a non-null feedback URL.
     */
    override fun shareFeedback() {
        shareFeedbackUrl?.let { url ->
            viewState.addEvent(Event.ShareFeedbackEvent(stringProvider.getString(com.quaderix.plugshare.mobile.framework.ui.R.string.button_share_feedback), url))
        }
    }

    /**
     * Shares the location URL with a title built from the location name.
     */
    override fun shareLocation() {
        location?.let { loadedLocation ->
            Monitoring.track(ShareLocationTappedEvent(loadedLocation.trackingInfo))
            viewState.addEvent(
                Event.ShareLocationEvent(
                    stringProvider.getString(R.string.ldv__share_title, loadedLocation.psLocation.name),
                    loadedLocation.psLocation.url,
                ),
            )
        }
    }

    /**
     * Only records that the request dialog was cancelled.
     */
    override fun userClosedRequestPwpsDialog() {
        location?.let {
            Monitoring.track(RequestPwpsCancelTappedEvent(it.trackingInfo))
        }
    }

    /**
     * Only tracks the request and confirms it with a snackbar.
     */
    override fun userRequestedPwps() {
        location?.let {
            Monitoring.track(RequestPwpsTappedEvent(it.trackingInfo))
            viewState.addEvent(
                Event.ShowSnackBarEvent(
                    ShowSnackBarEventConfig(stringProvider.getString(R.string.dialog_request_pwps_feedback_message)),
                ),
            )
        }
    }

    /**
     * Opens all check-ins, behind the sign-in and verification gate when remote config requires
     * it. The tap is tracked even when the gate sends the user to log in.
     */
    override fun viewAllCheckins() {
        val loadedLocation = location
        val loadedState = viewState.value.mainState as? MainState.Loaded
        if (loadedLocation != null && loadedState != null) {
            if (remoteConfig.isUserRequiredLdvViewReviews()) {
                executeIfSignedInAndVerified(null, AccountRegistration.RegisterPlacement.VIEW_REVIEWS) {
                    viewState.addEvent(Event.ShowAllCheckinsEvent(loadedLocation.psLocation))
                }
            } else {
                viewState.addEvent(Event.ShowAllCheckinsEvent(loadedLocation.psLocation))
            }
            Monitoring.track(CheckInViewAllTappedEvent(loadedLocation.trackingInfo))
        }
    }

    /**
     * Tracks the tap and opens the charger list for the loaded location.
     */
    override fun viewChargers() {
        location?.let { loadedLocation ->
            Monitoring.track(StationDetailsTappedEvent(loadedLocation.trackingInfo))
            viewState.addEvent(Event.ViewChargersEvent(loadedLocation.psLocation))
        }
    }

    /**
     * Opens the user's activity for this location with no gate of its own.
     */
    override fun viewMyActivity() {
        location?.let { loadedLocation ->
            viewState.addEvent(Event.ViewMyActivityEvent(loadedLocation.psLocation.id))
        }
    }

    /**
     * Tracks the tap and opens the nearby map for the loaded location.
     */
    override fun viewNearbyLocations() {
        location?.let { loadedLocation ->
            Monitoring.track(MapNearbyTappedEvent(loadedLocation.trackingInfo))
            viewState.addEvent(Event.ViewNearbyLocationsEvent(loadedLocation.psLocation))
        }
    }

    /**
     * A non-negative photoId is tracked as a thumbnail photo tap, and a negative one as opening
     * the gallery. When remote config requires sign-in, tracking happens only once the gate
     * passes, and no registration placement is sent.
     */
    override fun viewPhotoGallery(photoId: Int) {
        location?.let { loadedLocation ->
            if (remoteConfig.isUserRequiredLdvViewPhotos()) {
                executeIfSignedInAndVerified(null, null) {
                    viewState.addEvent(Event.ViewPhotoGalleryEvent(loadedLocation.psLocation.id, loadedLocation.psLocation.name, photoId, loadedLocation.trackingInfo))
                    if (photoId >= 0) {
                        Monitoring.track(PhotoTappedEvent(loadedLocation.trackingInfo, PhotoTapped.PhotoTapSource.THUMBNAIL))
                    } else {
                        Monitoring.track(ShowPhotoGalleryEvent(ShowPhotoGalleryTapped.PhotoTapSource.THUMBNAIL))
                    }
                }
            } else {
                viewState.addEvent(Event.ViewPhotoGalleryEvent(loadedLocation.psLocation.id, loadedLocation.psLocation.name, photoId, loadedLocation.trackingInfo))
                if (photoId >= 0) {
                    Monitoring.track(PhotoTappedEvent(loadedLocation.trackingInfo, PhotoTapped.PhotoTapSource.THUMBNAIL))
                } else {
                    Monitoring.track(ShowPhotoGalleryEvent(ShowPhotoGalleryTapped.PhotoTapSource.THUMBNAIL))
                }
            }
        }
    }

    /**
     * Limits read by createTooltipVmo, and by loadLocation and onResume for the local cache
     * window.
     */
    companion object {
        /**
         * Minimum number of days between showing the check-in tooltip to a signed-in user with zero check-ins.
         */
        @VisibleForTesting
        internal const val DAYS_BETWEEN_ZERO_CHECKIN_USER_TOOLTIP_DISPLAY = 60

        /**
         * The amount of time the locally cached location is used before it is reloaded
         */
        @VisibleForTesting
        internal const val LOCAL_CACHE_EXPIRATION_MILLIS = 600_000L // 10 minutes
    }
}
