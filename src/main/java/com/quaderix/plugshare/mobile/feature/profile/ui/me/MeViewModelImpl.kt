/*
 * Builds and keeps current the state of the profile "Me" screen: the menu list, the signed-in user
 * card and the footer, all held in one MutableStateFlow of ViewState. Clicks and callbacks become
 * one-off events queued with addEvent, which the view consumes to navigate, show dialogs or show
 * toasts. onResume first rebuilds the state from cached data, then may start one coroutine that
 * fetches user statistics and the total station count. Two loaded flags stop repeat fetches, and
 * signOut and deleteAccount reset them so the next resume fetches again.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileMeDataSource
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.ui.me.DestinationType.*
import java.text.NumberFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.quaderix.plugshare.core.app.R as CoreR

/**
 * Every dependency is injected. versionName is only shown in the footer. Connectivity and billing
 * are read again on each list build, so the list reflects them whenever it is rebuilt.
 */
class MeViewModelImpl(
    private val connectivityManager: ConnectivityManager,
    private val repository: ProfileMeDataSource,
    private val cognitoUserController: CognitoUserController,
    private val preferences: SharedPreferences,
    private val billingPreferences: BillingPreferences,
    private val stringProvider: StringProvider,
    private val versionName: String,
) : ViewModel(),
    MeViewModel {

    /**
     * The initial state is computed during construction from the current sign-in and billing
     * state. The footer starts without a station count and has no user card until onResume runs.
     */
    override val viewState = MutableStateFlow(
        ViewState<MainState, Event>(
            mainState = MainState(
                listItems = makeListItems(),
                footerVmo = createFooterVmo(null),
            )
        )
    )

    /**
     * Cached statistics that createSignedInUserVmo reads. While null, every counter on the card
     * shows 0 and no last-updated text is shown. Sign-out and deletion clear it.
     */
    private var userStats: User.Statistics? = null
    
    /**
     * Stays null until the first successful count fetch. A null value makes the footer leave out
     * the station line.
     */
    private var totalStations: Int? = null
    /**
     * Set only after the whole fetch-and-update block succeeds, so a failed load is retried on the
     * next onResume.
     */
    private var isGeneralDataLoaded = false
    /**
     * Also drives the card's loading indicator, since onResume passes its negation as
     * isStatsLoading.
     */
    private var isUserDataLoaded = false

    @VisibleForTesting
    internal fun createFooterVmo(totalStations: Int?): FooterVmo {
        return FooterVmo(
            totalStations?.let {
                stringProvider.getString(
                    R.string.profile__me_total_stations_format,
                    NumberFormat.getNumberInstance().format(it)
                )
            },
            "v$versionName",
            stringProvider.getString(
                R.string.profile__me_copyright_format,
                Calendar.getInstance().get(Calendar.YEAR)
            )
        )
    }

    @VisibleForTesting
    internal fun createSignedInUserVmo(user: User, isStatsLoading: Boolean): SignedInUserVmo {
        // Each counter falls back to 0 when userStats is null. The vehicle line shows the last
        // vehicle's display name, or the "add vehicle" label when VehiclesHelper finds none.
        return SignedInUserVmo(
            isStatsLoading,
            user.profilePhotoUrl(),
            user.displayName,
            user.email,
            VehiclesHelper.getLastVehicle(user, preferences)?.displayName
                ?: stringProvider.getString(R.string.profile__me_button_add_vehicle),
            userStats?.totalReviews ?: 0,
            userStats?.helpfulReactionsCount ?: 0,
            userStats?.totalPhotos ?: 0,
            userStats?.totalLocationsCreated ?: 0,
            userStats?.computedAt?.let {
                // This gives month, day, two-digit year, then 12-hour time with an AM/PM marker,
                // with no padding on month, day or hour.
                val formatter = DateTimeFormatter.ofPattern("M/d/yy h:mma", Locale.getDefault())
                // The stored instant is shown in the device's current time zone.
                val temporalAccessor = it.toInstant().atZone(ZoneId.systemDefault())
                stringProvider.getString(
                    R.string.profile__me_format_stats_last_updated_at,
                    formatter.format(temporalAccessor)
                )
            }
        )
    }

    private fun getPrivacyPolicyUrl(): String {
        // Offline, a page bundled in the app's assets is used, so the policy can still be read
        // without a network.
        return if (isOffline()) {
            "file:///android_asset/privacy-embed.html"
        } else {
            "https://policies.example/privacy-embed.html"
        }
    }

    private fun getTermsOfUserUrl(): String {
        return if (isOffline()) {
            "file:///android_asset/terms-embed.html"
        } else {
            "https://policies.example/terms-embed.html"
        }
    }

    /**
     * Any stored ad-free purchase token counts as an active subscription. The token's validity is
     * not checked here.
     */
    private fun isInAppSubscriptionActive(): Boolean =
        billingPreferences.getAdFreeSubscriptionPurchaseToken() != null

    /**
     * A missing active network, or one that is not connected, both count as offline, because `!=
     * true` also catches null.
     */
    private fun isOffline(): Boolean =
        connectivityManager.activeNetworkInfo?.isConnected != true

    @VisibleForTesting
    internal fun makeListItems(): List<ListItemVmo> =
        if (cognitoUserController.isSignedIn() && cognitoUserController.user != null) {
            makeSignedInListItems()
        } else {
            makeSignedOutListItems()
        }

    private fun makeSignedInListItems(): List<ListItemVmo> =
        baseSignedInListItems.toMutableList().apply {
            // Add subscription option if there's an active IAP subscription.
            if (isInAppSubscriptionActive()) {
                // If no vehicle-login entry exists, indexOfFirst gives -1 and the insert lands at
                // index 0, the top of the list.
                val vehicleLoginIndex = indexOfFirst { it is ListItemVmo.Destination && it.destination == VEHICLE_LOGIN }
                add(
                    vehicleLoginIndex + 1,
                    ListItemVmo.Destination(
                        iconResId = null,
                        titleResId = R.string.profile__me_title_manage_subscriptions,
                        destination = DestinationType.IAP_SUBSCRIPTION,
                    )
                )
            } else {
                // Users without a subscription get the call-to-action as the first item instead.
                add(0, ListItemVmo.SubscriptionCallToAction())
            }

            // When the user has any saved location, the Add entry is replaced in place by an Edit
            // entry, keeping its position.
            if (!cognitoUserController.user?.locations.isNullOrEmpty()) {
                val addHomeIndex = indexOfFirst { it is ListItemVmo.Destination && it.destination == ADD_HOME_LOCATION }
                removeAt(addHomeIndex)
                add(
                    addHomeIndex,
                    ListItemVmo.Destination(
                        iconResId = R.drawable.profile__me_ic_add_home_location,
                        titleResId = R.string.profile__me_title_edit_home_location,
                        destination = DestinationType.EDIT_HOME_LOCATION,
                    )
                )
            }
        }

    private fun makeSignedOutListItems(): List<ListItemVmo> =
        signedOutListItems.toMutableList().apply {
            // Add subscription option if there's an active IAP subscription.
            if (isInAppSubscriptionActive()) {
                // The manage entry goes at the rate-app entry's index, so it sits just before that
                // entry and pushes it down one place.
                val rateAppIndex = indexOfFirst { it is ListItemVmo.Destination && it.destination == RATE_APP }
                add(
                    rateAppIndex,
                    ListItemVmo.Destination(
                        iconResId = null,
                        titleResId = R.string.profile__me_title_manage_subscriptions,
                        destination = DestinationType.IAP_SUBSCRIPTION,
                    )
                )
            } else {
                add(0, ListItemVmo.SubscriptionCallToAction())
            }
        }

    override fun deleteAccount(context: Context) {
        // The progress dialog's tag must match the one dismissed in both callbacks below, or the
        // dialog stays up.
        viewState.addEvent(
            Event.ShowProgressMessageDialog(
                "DIALOG_TAG_DELETING_ACCOUNT",
                R.string.profile__me_delete_account_progress_message
            )
        )
        cognitoUserController.deleteAccount(context, object : CognitoUserController.SignOutCallback {
            override fun onSuccess() {
                viewState.addEvent(Event.DismissDialog("DIALOG_TAG_DELETING_ACCOUNT"))
                // Cached user data is dropped so that the next onResume fetches statistics again
                // for whoever signs in next.
                isUserDataLoaded = false
                userStats = null
                // The list is rebuilt after the controller's state has changed, so it takes the
                // signed-out branch when no user remains.
                updateMainState { it.copy(signedInUserVmo = null, listItems = makeListItems()) }
            }

            override fun onFailure() {
                viewState.addEvent(Event.DismissDialog("DIALOG_TAG_DELETING_ACCOUNT"))
                // On failure the current state is kept and only an error toast is shown.
                viewState.addEvent(Event.ShowToast(stringProvider.getString(CoreR.string.general_error_network_request), Toast.LENGTH_SHORT))
            }
        })
    }

    override fun onEditProfileClicked() {
        viewState.addEvent(Event.ShowUpdateProfile())
    }

    override fun onResume() {
        val isUserSignedIn = cognitoUserController.isSignedIn() && cognitoUserController.user != null
        val user = if (isUserSignedIn) {
            cognitoUserController.user
        } else {
            null
        }
        // Declared var because the coroutine below swaps in a card with the fetched stats. The
        // update that follows right away shows the loading card whenever stats are not loaded yet.
        var signedInUserVmo = if (user != null) {
            createSignedInUserVmo(user, !isUserDataLoaded)
        } else {
            null
        }
        updateMainState { it.copy(signedInUserVmo = signedInUserVmo, listItems = makeListItems()) }

        // This fetches on the first resume, or when a signed-in user has no stats yet. For
        // example, after a signed-out visit general data is loaded; once the user signs in,
        // isUserDataLoaded is false, so both the stats and the station count are fetched again.
        if (!isGeneralDataLoaded || (isUserSignedIn && !isUserDataLoaded)) {
            viewModelScope.launch {
                try {
                    if (isUserSignedIn) {
                        // The user is read again because sign-in state may change before the
                        // coroutine runs.
                        val currentUser = cognitoUserController.user
                        if (currentUser != null) {
                            userStats = repository.getUserStatistics(currentUser.id)
                            // The card is rebuilt with the fetched stats and the loading
                            // indicator hidden.
                            signedInUserVmo = createSignedInUserVmo(currentUser, false)
                        }
                        // This is marked loaded even when the user turned out null, so that case
                        // does not cause a fetch on every resume.
                        isUserDataLoaded = true
                    }
                    // The count is fetched only after the stats succeed; any exception from the
                    // stats call skips the count and the state update.
                    totalStations = repository.getTotalStationCount()
                    updateMainState {
                        it.copy(
                            signedInUserVmo = signedInUserVmo,
                            listItems = makeListItems(),
                            footerVmo = createFooterVmo(totalStations)
                        )
                    }
                    // This is set last, so any exception above leaves it false.
                    isGeneralDataLoaded = true
                } catch (ex: Exception) {
                    Log.e(TAG, "loadMeData: ", ex)
                    viewState.addEvent(Event.ShowToast(stringProvider.getString(CoreR.string.general_error_network_request), Toast.LENGTH_SHORT))
                }
            }
        }
    }

    override fun onVehicleTextViewClicked() {
        // Nothing happens for a signed-out user or a missing user object.
        if (cognitoUserController.isSignedIn()) {
            val user = cognitoUserController.user
            if (user != null) {
                if (VehiclesHelper.getLastVehicle(user, preferences) != null) {
                    viewState.addEvent(Event.ShowManageVehicles())
                } else {
                    viewState.addEvent(Event.ShowAddVehicle())
                }
            }
        }
    }

    override fun openDestination(destinationType: DestinationType) {
        // Each destination emits exactly one event or none. Main state is never changed here.
        when (destinationType) {
            // The when is exhaustive over DestinationType, so a new enum value will not compile
            // until it gets a branch.
            EMPTY -> {
                // Nothing to open for the empty destination.
            }

            IAP_SUBSCRIPTION -> {
                viewState.addEvent(Event.ShowSubscribeActivity())
            }

            LEADERBOARDS -> {
                viewState.addEvent(Event.ShowLeaderboards())
            }

            ACTIVITY_FEED -> {
                viewState.addEvent(Event.ShowActivityFeed())
            }

            RATE_APP -> {
                // This is the only destination sent to an external app rather than the in-app web
                // view.
                viewState.addEvent(Event.OpenWebpageExternal("https://play.google.com/store/apps/details?id=YOUR_APP_ID"))
            }

            GET_HELP -> {
                // In-app pages carry a localized title for the web view.
                val url = "https://www.evcharging.example/documentation/android"
                val title = stringProvider.getString(R.string.profile__me_title_faq)
                viewState.addEvent(Event.OpenWebpageInternal(url, title))
            }

            PRIVACY_POLICY -> {
                val url = getPrivacyPolicyUrl()
                val title = stringProvider.getString(R.string.profile__me_title_privacy_policy)
                viewState.addEvent(Event.OpenWebpageInternal(url, title))
            }

            TERMS_OF_SERVICE -> {
                val url = getTermsOfUserUrl()
                val title = stringProvider.getString(R.string.profile__me_title_terms_of_use)
                viewState.addEvent(Event.OpenWebpageInternal(url, title))
            }

            SETTINGS -> {
                viewState.addEvent(Event.ShowSettings())
            }

            ATTRIBUTIONS -> {
                viewState.addEvent(Event.ShowAttributions())
            }

            PS_FOR_BUSINESS -> {
                val url = "https://company.evcharging.example/business.html"
                val title = stringProvider.getString(R.string.profile__me_title_plugshare_for_business)
                viewState.addEvent(Event.OpenWebpageInternal(url, title))
            }

            MESSAGES -> {
                viewState.addEvent(Event.ShowMessages())
            }

            NOTIFICATION_ALERTS -> {
                viewState.addEvent(Event.ShowNotificationsAndAlerts())
            }

            PAYMENT_METHOD -> {
                viewState.addEvent(Event.ShowPaymentMethod())
            }

            CHARGE_HISTORY -> {
                viewState.addEvent(Event.ShowChargeHistory())
            }

            ADD_PUBLIC_LOCATION -> {
                // Adding a public location requires a verified email; otherwise the user is asked
                // to provide one.
                if (cognitoUserController.isUserEmailVerified()) {
                    viewState.addEvent(Event.ShowAddPublicLocation())
                } else {
                    viewState.addEvent(Event.ShowRequireEmailDialog())
                }
            }

            ADD_HOME_LOCATION -> {
                viewState.addEvent(Event.ShowAddHomeLocation())
            }

            EDIT_HOME_LOCATION -> {
                // When no user is loaded, the method returns without emitting any event.
                val user = cognitoUserController.user ?: return
                // Only the first saved location is offered for editing.
                val location = user.locations.first()
                viewState.addEvent(Event.ShowEditHomeLocation(location))
            }

            VEHICLE_LOGIN -> {
                viewState.addEvent(Event.ShowVehicleLogin())
            }

            MY_ACTIVITY -> {
                viewState.addEvent(Event.ShowMyActivity())
            }

            SIGN_OUT -> {
                // This only emits an event; the sign-out itself happens in signOut, which needs a
                // Context.
                viewState.addEvent(Event.SignOut())
            }

            DELETE_ACCOUNT -> {
                // This only asks for confirmation; the deletion runs in deleteAccount.
                viewState.addEvent(Event.ShowConfirmationDialog(R.string.profile__me_delete_account_confirmation))
            }

            DEBUG_OPTIONS -> {
                viewState.addEvent(Event.ShowDebugOptions())
            }
        }
    }

    override fun openSignInSignUp() {
        viewState.addEvent(Event.ShowSignInSignUp())
    }

    override fun signOut(context: Context) {
        // Same reset as a successful deletion, but without a progress dialog.
        cognitoUserController.signOut(context, object : CognitoUserController.SignOutCallback {
            override fun onSuccess() {
                isUserDataLoaded = false
                userStats = null
                updateMainState { it.copy(signedInUserVmo = null, listItems = makeListItems()) }
            }

            override fun onFailure() {
                viewState.addEvent(Event.ShowToast(stringProvider.getString(CoreR.string.general_error_network_request), Toast.LENGTH_SHORT))
            }
        })
    }

    private fun updateMainState(event: Event? = null, change: (MainState) -> MainState?) {
        // MutableStateFlow.update may run the lambda more than once under contention, so change
        // must have no side effects. If change returns null, the main state is left as it is.
        viewState.update { value ->
            var state = value
            val mainState = state.mainState
            // Only touch the state when it currently holds a MainState.
            if (mainState is MainState) {
                change(mainState)?.let {
                    state = state.update(it)
                }
                // The optional event is queued inside the same atomic update, so it only happens
                // when a MainState is present.
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

}
