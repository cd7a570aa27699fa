/*
 * Drives the trip list screen. loadTrips uses the signed-in user to decide whether to clear, fetch
 * or keep the list. fetchTrips loads trips on viewModelScope and maps each one to a display model
 * with a formatted summary. Every state change goes through updateMainState on the single
 * viewState flow, and clicks and fetch failures are added to that same flow as one-off events.
 * Separately, adTargetingMap combines the ad-free purchase token with a local closed flag, so
 * targeting is built only while neither holds and something is collecting.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.EspressoIdlingResourceController
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.trips.model.TripOverview
import com.quaderix.plugshare.core.data.trips.repository.TripsRepository
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.ui.util.AdUtils
import java.text.DateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TripListViewModelImpl(
    private val tripsRepository: TripsRepository,
    private val userController: CognitoUserController,
    private val stringProvider: StringProvider,
    private val unitsHelper: UnitsHelper,
    private val locationDataSource: LocationDataSource,
    private val sharedPreferences: SharedPreferences,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val billingPreferences: BillingPreferences,
    private val idlingResourceController: EspressoIdlingResourceController,
) : ViewModel(), TripListViewModel {

    override val viewState = MutableStateFlow<ViewState<MainState, Event>>(
        ViewState(
            mainState = MainState(),
        ),
    )

    /**
     * User id whose trips the list currently holds. It is null before the first load and after
     * sign-out, so a change of user is detected and the old list is cleared before refetching.
     */
    private var tripsUserId: Int? = null

    /**
     * Set by closeAd and never reset here, so once closed, adTargetingMap stays null for the life
     * of this view model.
     */
    private val isAdClosed = MutableStateFlow(value = false)

    /**
     * Only whether a token exists matters, and distinctUntilChanged stops a change from one
     * non-null token to another from rebuilding the map. The upstream stops 5000 ms after the last
     * collector leaves, and null is emitted until the first combined value arrives.
     */
    override val adTargetingMap: StateFlow<Map<String, String>?> = billingPreferences.watchAdFreeSubscriptionPurchaseToken()
        .map { token -> token != null }
        .distinctUntilChanged()
        .combine(isAdClosed) { isAdFree, isClosed ->
            if (isAdFree || isClosed) {
                null
            } else {
                createAdTargetingMap()
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(Companion.AD_TARGETING_STOP_TIMEOUT_MILLIS),
            initialValue = null,
        )

    private fun createAdTargetingMap(): Map<String, String>? {
        // Targeting is built only when the remote ad configuration is 0. Any other value yields
        // null, the same result as ad-free.
        return if (remoteConfigProvider.adConfiguration() == 0) {
            val lastVehicleId = userController.getUser()?.let { user ->
                VehiclesHelper.getLastVehicle(user, sharedPreferences)
            }
            // The cached fix may be null, in which case latitude, longitude and time are all
            // passed as null.
            val lastLocationUpdate = locationDataSource.lastLocationCached
            AdUtils.createTargetingMap(
                lastLocationUpdate?.latitude,
                lastLocationUpdate?.longitude,
                lastLocationUpdate?.time,
                lastVehicleId,
                Locale.getDefault().language,
            )
        } else {
            null
        }
    }

    override fun closeAd() {
        isAdClosed.value = true
    }

    override fun loadTrips() {
        // A missing user maps to 0, so it takes the signed-out branch, as does any non-positive
        // id.
        val userId = userController.getUser()?.id ?: 0
        if (userId > 0) {
            // On the first load or a user switch, old trips are cleared so the emptiness check
            // below forces a fetch. For the same user with 3 trips already loaded, no request is
            // made.
            if (tripsUserId == null || userId != tripsUserId) {
                updateMainState { mainState ->
                    mainState.copy(
                        isEmpty = false,
                        trips = emptyList(),
                    )
                }
            }
            tripsUserId = userId
            // A user who truly has no trips gets a fresh request on every call, because an empty
            // list looks the same as one not yet loaded.
            if (viewState.value.mainState.trips.isEmpty()) {
                fetchTrips(userId = userId)
            }
        } else {
            // User must be signed out
            tripsUserId = null
            updateMainState { mainState ->
                mainState.copy(
                    isLoading = false,
                    isEmpty = true,
                    trips = emptyList(),
                )
            }
        }
    }

    private fun fetchTrips(userId: Int) {
        updateMainState { mainState ->
            mainState.copy(isLoading = true)
        }
        // The idling counter is decremented right after getTrips returns on success, or in the
        // catch block on failure, so Espresso waits while the request is in flight.
        idlingResourceController.increment()
        viewModelScope.launch {
            try {
                val trips = tripsRepository.getTrips(userId)
                idlingResourceController.decrement()
                // One medium-style date format in the default locale is shared by every trip
                // mapped in this batch.
                val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
                updateMainState { mainState ->
                    mainState.copy(
                        isLoading = false,
                        isEmpty = trips.isEmpty(),
                        trips = trips.map { trip ->
                            trip.toUiModel(
                                dateFormat = dateFormat,
                            )
                        },
                    )
                }
            } catch (ex: Exception) {
                // On failure, any previously shown trips stay in place; only the loading flag is
                // cleared before the network error snackbar event is added.
                idlingResourceController.decrement()
                updateMainState { mainState ->
                    mainState.copy(isLoading = false)
                }
                viewState.addEvent(
                    Event.ShowSnackBarEvent(
                        config = ShowSnackBarEventConfig(
                            message = stringProvider.getString(
                                id = com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                            ),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * A null name becomes an empty string. The summary fills the string resource with the
     * formatted update date (empty when null), the leg count and the distance in the user's
     * preferred units.
     */
    private fun TripOverview.toUiModel(
        dateFormat: DateFormat,
    ): TripOverviewUiModel {
        return TripOverviewUiModel(
            id = id,
            name = name ?: "",
            summary = this@TripListViewModelImpl.stringProvider.getString(
                id = com.quaderix.plugshare.mobile.feature.tripplanner.R.string.format_trip_summary,
                updatedAt?.let(dateFormat::format) ?: "",
                tripLegCount,
                unitsHelper.getPreferredUnitsDistanceString(distance.toFloat()),
            ),
        )
    }

    /**
     * Navigation is sent as an event rather than state, and the id is passed through unchanged.
     */
    override fun onTripClicked(tripOverviewId: Int) {
        viewState.addEvent(
            Event.NavigateToTripOverviewEvent(
                tripId = tripOverviewId,
            ),
        )
    }

    /**
     * Applies update atomically through MutableStateFlow.update, which may rerun the lambda under
     * contention, so update should have no side effects. An optional event is attached in the same
     * step; no caller here passes one.
     */
    private fun updateMainState(
        event: Event? = null,
        update: (MainState) -> MainState,
    ) {
        viewState.update { viewStateValue ->
            if (viewStateValue.mainState is MainState) {
                val newViewState = viewStateValue.update(
                    update(viewStateValue.mainState),
                )
                if (event != null) {
                    newViewState.addEvent(
                        viewState,
                        event,
                    )
                } else {
                    newViewState
                }
            } else {
                viewStateValue
            }
        }
    }

    private companion object {
        /**
         * Lets the ad targeting flow stay active for this long after collection stops, so a short
         * gap does not rebuild the map.
         */
        const val AD_TARGETING_STOP_TIMEOUT_MILLIS = 5_000L
    }
}
