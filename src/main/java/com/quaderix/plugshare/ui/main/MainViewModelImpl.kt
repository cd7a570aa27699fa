/*
 * Turns launch intents and deep links into one-shot navigation events on a single `viewState`
 * flow, and decides on each resume whether to show the migration, what's-new, registration-gate or
 * sign-up-reminder prompt. Intents go through `initialize` or `handleIntent`, then `handleUri`,
 * then the parser for the `plugshare` or `http`/`https` scheme, then one handler per destination;
 * each step queues events with `viewState.addEvent`. Some handlers need a signed-in user; they
 * queue a login event and may store a `pendingPostSignInAction`, which `handleSignInResult`
 * replays and then clears. Launch counters in `SharedPreferences`, compared with remote-config
 * thresholds, drive the gating. Billing queries refresh the stored subscriptions and link them to
 * the signed-in user.
 */
package com.quaderix.plugshare.ui.main

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.R
import com.quaderix.plugshare.billing.PurchaseHandler
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.getTAG
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MainViewModelImpl(
  private val savedStateHandle: SavedStateHandle,
  private val repository: PlugShareDataSource,
  private val preferences: SharedPreferences,
  private val billingPreferences: BillingPreferences,
  private val userController: CognitoUserController,
  private val chargingSessionMonitor: ActiveChargingSessionMonitor,
  private val packageManager: PackageManager,
  private val packageName: String,
  private val remoteConfigProvider: RemoteConfigProvider
) : ViewModel(), MainViewModel {

  companion object {
    /**
     * Saved-state key recording that the starting intent was handled, so a recreated view model
     * does not replay the deep link.
     */
    @VisibleForTesting
    internal const val SAVEDSTATE_IS_STARTING_INTENT_PROCESSED = "isStartingIntentProcessed"
  }

  override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
    MutableStateFlow(ViewState<MainState, Event>(MainState(false)))

  /**
   * Set only when the notifications or vehicle-management links redirect to login; the message,
   * register and trips redirects leave it untouched, so nothing resumes after their login.
   */
  private var pendingPostSignInAction: PostSignInAction? = null

  @VisibleForTesting
  internal fun handleUri(
    uri: Uri?,
    showMapFirst: Boolean
  ) {
    Log.d(getTAG(), "handleUri() called with: deepLink = $uri")
    Monitoring.log("handleUri() called with: deepLink = $uri")
    // The scheme comparison is case-sensitive and false for a null scheme, so any other scheme
    // matches no branch and queues no event at all.
    when {
      uri == null -> {
        viewState.addEvent(Event.ShowMapDestination())
      }
      uri.scheme.equals("plugshare") -> parsePlugshareSchemeUri(uri, showMapFirst)
      uri.scheme.equals("http") || uri.scheme.equals("https") -> parseHttpSchemeUri(
        uri,
        showMapFirst
      )
    }
  }

  /**
   * Does nothing unless signed in with a non-null user. Each product of each purchase gets its own
   * call, so one purchase holding two products yields two associations with the same token.
   */
  private fun associatePurchasesWithUser(purchases: List<Purchase>) {
    if (userController.isSignedIn()) {
      userController.user?.let { user ->
        purchases.forEach { purchase ->
          purchase.products.forEach { productId ->
            repository.associatePurchase(user.id, productId, purchase.purchaseToken)
          }
        }
      }
    }
  }

  /**
   * Returns null with no user, so callers then queue nothing; null or empty `vehicles` leads to
   * the add-vehicle screen instead of the list.
   */
  private fun eventForManageUserVehicle(): Event? {
    userController.user?.let { user ->
      return if (user.vehicles.isNullOrEmpty()) {
        Event.ShowAddVehicleView()
      } else {
        Event.ShowUserVehicleList()
      }
    }
    return null
  }

  private fun handleAdPreferencesDeepLink(showMapFirst: Boolean) {
    // The map event is queued before the target event whenever `showMapFirst` is true; the other
    // handlers with this flag follow the same order.
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    viewState.addEvent(Event.ShowAdPreferenceCenter())
  }

  private fun handleFiltersDeepLink(showMapFirst: Boolean) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    viewState.addEvent(Event.ShowMapFiltersView())
  }

  private fun handleLocationDetailDeepLink(
    uri: Uri,
    showMapFirst: Boolean
  ) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    uri.lastPathSegment?.let {
      try {
        viewState.addEvent(
          Event.ShowLocationDetailView(
            locationId = it.toInt(),
            action = null
          )
        )
      } catch (e: NumberFormatException) {
        Monitoring.log(e)
        Log.d(getTAG(), "handleLocationDetailDeepLink: locations/NumberFormatException - ${e.localizedMessage}")
      }
    }
  }

  private fun handleLocationDetailWebLink(
    uri: Uri,
    showMapFirst: Boolean
  ) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    uri.path?.let { path ->
      val matchResult1 = """^/location/(\d*)$""".toRegex().matchEntire(path)
      var locationId = matchResult1?.groupValues?.getOrNull(1)
      var locationAction: String? = null
      if (locationId == null) {
        val matchResult2 = """^/location/(\d*)/(\w+)$""".toRegex().matchEntire(path)
        locationId = matchResult2?.groupValues?.getOrNull(1)
        locationAction = matchResult2?.groupValues?.getOrNull(2)
      }
      locationId?.let {
        try {
          viewState.addEvent(
            Event.ShowLocationDetailView(
              locationId = it.toInt(),
              action = locationAction
            )
          )
        } catch (e: NumberFormatException) {
          Monitoring.log(e)
          Log.d(getTAG(), "handleLocationDetailDeepLink: locations/NumberFormatException - ${e.localizedMessage}")
        }
      }
    }
  }

  private fun handleManageNotificationsDeepLink(showMapFirst: Boolean) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    when {
      userController.isSignedIn() -> viewState.addEvent(Event.ShowManageNotificationsView())
      else -> {
        viewState.addEvent(Event.NavigateToLoginEvent())
        pendingPostSignInAction = PostSignInAction.ManageNotifications
      }
    }
  }

  private fun handleMapDeepLink(uri: Uri) {
    when {
      uri.queryParameterNames.isNotEmpty() -> {
        when {
          uri.queryParameterNames.contains("latitude") &&
            uri.queryParameterNames.contains("longitude") -> {
            try {
              val latitude = uri.getQueryParameter("latitude")!!.toDouble()
              val longitude = uri.getQueryParameter("longitude")!!.toDouble()
              when {
                uri.queryParameterNames.contains("spanLat") &&
                  uri.queryParameterNames.contains("spanLng") -> {
                  val spanLat = uri.getQueryParameter("spanLat")!!.toDouble()
                  val spanLng = uri.getQueryParameter("spanLng")!!.toDouble()

                  // The span is centred on the coordinate: latitude 40 with spanLat 2 gives a
                  // southwest latitude of 39 and a northeast latitude of 41.
                  val divisor = 2

                  val southwest = LatLng(
                    latitude - (spanLat / divisor),
                    longitude - (spanLng / divisor)
                  )
                  val northeast = LatLng(
                    latitude + (spanLat / divisor),
                    longitude + (spanLng / divisor)
                  )

                  val bounds = LatLngBounds(
                    southwest,
                    northeast
                  )

                  viewState.addEvent(Event.ShowMapWithBounds(bounds))
                }
                else -> {
                  // Without both span parameters the map only centres on the coordinate.
                  val coordinate = LatLng(
                    latitude,
                    longitude
                  )

                  viewState.addEvent(Event.ShowMapWithCoordinate(coordinate))
                }
              }
            } catch (e: NumberFormatException) {
              Monitoring.log(e)
              Log.d(getTAG(), "handleDeepLink: map/NumberFormatException - ${e.localizedMessage}")
            }
          }
          // Only reached when the latitude/longitude pair is incomplete.
          uri.queryParameterNames.contains("query") -> {
            uri.getQueryParameter("query")!!.let {
              viewState.addEvent(
                Event.ShowMapAfterSearch(
                  query = it
                )
              )
            }
          }
          else ->
            viewState.addEvent(Event.ShowMapCenteredOnUser())
        }
      }
      else ->
        viewState.addEvent(Event.ShowMapCenteredOnUser())
    }
  }

  /**
   * Signed-out users are sent to login, and no pending action is stored for messages.
   */
  private fun handleMessageDeepLink(showMapFirst: Boolean) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    when {
      userController.isSignedIn() -> viewState.addEvent(Event.ShowMessageListView())
      else -> viewState.addEvent(Event.NavigateToLoginEvent())
    }
  }

  private fun handleOpenDeepLink(
    uri: Uri,
    showMapFirst: Boolean
  ) {
    try {
      when {
        // `location` wins over `station`; `showMapFirst` only applies to the location branch. Both
        // `toInt` calls sit inside this try, so an empty or non-numeric value queues nothing in
        // either branch.
        uri.queryParameterNames.contains("location") -> {
          val locationId = uri.getQueryParameter("location")?.toInt()
          val locationAction = uri.getQueryParameter("action")
          locationId?.let {
            if (showMapFirst) {
              viewState.addEvent(Event.ShowMapDestination())
            }
            viewState.addEvent(
              Event.ShowLocationDetailView(
                locationId = it,
                action = locationAction
              )
            )
          }
        }
        else -> uri.getQueryParameter("station")?.let {
          viewState.addEvent(Event.ShowMapWithLocationId(locationId = it.toInt()))
        }
      }
    } catch (e: NumberFormatException) {
      Monitoring.log(e)
      Log.d(getTAG(), "handleOpenDeepLink: open/NumberFormatException - ${e.localizedMessage}")
    }
  }

  private fun handleRegisterDeepLink(showMapFirst: Boolean) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    when {
      // Both checks are required; being signed in with a null user still leads to login.
      userController.isSignedIn() && userController.user != null -> viewState.addEvent(Event.ShowMeDestination())
      else -> viewState.addEvent(Event.NavigateToLoginEvent())
    }
  }

  private fun handleVehicleManagementDeepLink(showMapFirst: Boolean) {
    if (showMapFirst) {
      viewState.addEvent(Event.ShowMapDestination())
    }
    when {
      userController.isSignedIn() && userController.user != null ->
        eventForManageUserVehicle()?.let { viewState.addEvent(it) }
      else -> {
        viewState.addEvent(Event.NavigateToLoginEvent())
        pendingPostSignInAction = PostSignInAction.ManageUserVehicle
      }
    }
  }

  /**
   * Example: with a gate count of 5 and 5 stored guest launches, the app is gated unless an
   * ad-free subscription token is stored. The launch counter is only read here; nothing in this
   * class increments it.
   */
  private fun isAppGated(): Boolean {
    val launchCount = preferences.getInt("PREF_KEY_GUEST_USER_LAUNCHES", 0)
    val gateLaunchCount = remoteConfigProvider.registrationGateLaunchCount()
    // A negative gate count disables the registration gate
    return gateLaunchCount >= 0 && gateLaunchCount <= launchCount &&
      billingPreferences.getAdFreeSubscriptionPurchaseToken() == null
  }

  /**
   * Has side effects: the first call stores the current time when no reminder date exists. When
   * the count reaches the threshold, it resets the launch counter to 0, stamps the date and bumps
   * the shown count. With a threshold of 3 and 3 launches it returns true and the counter restarts
   * at 0. A threshold of 0 returns true on every call.
   */
  private fun isShouldShowSignUpReminder(): Boolean {
    var launchCount = preferences.getInt("login_reminder_app_launches", 0)

    var lastReminderDate = preferences.getLong("login_reminder_last_reminder_date", -1L)
    if (lastReminderDate == -1L) {
      lastReminderDate = System.currentTimeMillis()
      preferences.edit {
        putLong("login_reminder_last_reminder_date", lastReminderDate)
      }
    }

    val reminderLaunchCount = remoteConfigProvider.registrationReminderLaunchCount()
    // A negative reminder count disables the sign-up reminder
    if (reminderLaunchCount >= 0 && reminderLaunchCount <= launchCount) {
      val reminderShownCount = preferences.getInt("login_reminder_shown_count", 0)

      preferences.edit {
        launchCount = 0
        putInt("login_reminder_app_launches", launchCount)
        putLong("login_reminder_last_reminder_date", System.currentTimeMillis())
        putInt("login_reminder_shown_count", reminderShownCount + 1)
      }
      return true
    }

    return false
  }

  /**
   * False when no version was ever stored, as on a first launch. `updateLastAppVersion` at the end
   * of `onResume` overwrites the stored value, so this only holds for resumes before that write.
   */
  private fun isShouldShowWhatsNew(): Boolean {
    val lastVer = preferences.getInt("last_app_version", Int.MIN_VALUE)
    return lastVer > Int.MIN_VALUE && lastVer < 171
  }

  /**
   * Passes whatever session id the monitor currently holds, which the destination receives as
   * given.
   */
  private fun onChargeSessionNavItemSelected() =
    viewState.addEvent(
      Event.ShowChargingSessionDestination(
        sessionId = chargingSessionMonitor.monitoredSessionId
      )
    )

  private fun onMapNavItemSelected() =
    viewState.addEvent(Event.ShowMapDestination())

  private fun onMeNavItemSelected() =
    viewState.addEvent(Event.ShowMeDestination())

  private fun parseHttpSchemeUri(
    uri: Uri,
    showMapFirst: Boolean
  ) {
    // The host test is a substring match, and other hosts queue nothing. Path checks use
    // `startsWith` in this order, and the first match wins. `/locations/5` therefore takes the
    // `/location` branch, fails both patterns and queues nothing, while unknown paths fall back to
    // the map.
    uri.host?.let { host ->
      if (host.contains("evstations.example")) {
        uri.path?.let { path ->
          when {
            path.startsWith("/map") -> handleMapDeepLink(uri)
            path.startsWith("/location") -> handleLocationDetailWebLink(
              uri,
              showMapFirst
            )
            path.startsWith("/register") -> handleRegisterDeepLink(showMapFirst)
            path.startsWith("/trips") -> onTripsNavItemSelected(showMapFirst)
            path.startsWith("/filters") -> handleFiltersDeepLink(showMapFirst)
            path.startsWith("/messages") -> handleMessageDeepLink(showMapFirst)
            path.startsWith("/bookmarks") -> onBookmarksNavItemSelected()
            path.startsWith("/vehicle-management") -> handleVehicleManagementDeepLink(
              showMapFirst
            )
            path.startsWith("/user-settings-alerts") -> handleManageNotificationsDeepLink(
              showMapFirst
            )
            else -> onMapNavItemSelected()
          }
        }
      }
    }
  }

  private fun parsePlugshareSchemeUri(
    uri: Uri,
    showMapFirst: Boolean
  ) {
    // The host must match exactly; an unknown or null host queues nothing.
    uri.host?.let { host ->
      when (host) {
        "ad-preferences" -> handleAdPreferencesDeepLink(showMapFirst)
        "vehicle-management" -> handleVehicleManagementDeepLink(showMapFirst)
        "locations" -> handleLocationDetailDeepLink(
          uri,
          showMapFirst
        )
        "message" -> handleMessageDeepLink(showMapFirst)
        "bookmarks", "recently-viewed" -> onBookmarksNavItemSelected(isRecentlyViewed = host == "recently-viewed")
        "trips" -> onTripsNavItemSelected(showMapFirst)
        "filters" -> handleFiltersDeepLink(showMapFirst)
        "user-settings-alerts" -> handleManageNotificationsDeepLink(showMapFirst)
        "map" -> handleMapDeepLink(uri)
        "open" -> handleOpenDeepLink(uri, showMapFirst)
      }
    }
  }

  /**
   * Stores the installed `versionCode`. If the package is not found, the trace is printed and the
   * stored version stays unchanged.
   */
  private fun updateLastAppVersion() {
    try {
      val pInfo = packageManager.getPackageInfo(packageName, 0)
      preferences.edit {
        putInt("last_app_version", pInfo.versionCode)
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
    }
  }

  /**
   * Casts the current value to the state type able to hold a main state, applies `block` only when
   * that state is a `MainState`, and can add `event` within the same `update`. `update` may run
   * the lambda more than once under contention, so `block` should have no side effects.
   */
  @Suppress("UNCHECKED_CAST")
  private fun updateMainState(
    event: Event? = null,
    block: (MainState) -> MainState
  ) = viewState.update { value ->
    var state = value as MainStateAwareViewState<Event, MainState, ViewState<MainState, Event>>
    if (state.mainState is MainState) {
      block.invoke(state.mainState as MainState)?.let { mainState ->
        state = state.update(mainState) as MainStateAwareViewState<Event, MainState, ViewState<MainState, Event>>
      }
      event?.let { state = state.addEvent(viewState, it) as MainStateAwareViewState<Event, MainState, ViewState<MainState, Event>> }
    }
    state as ViewState<MainState, Event>
  }

  /**
   * Passes `showMapFirst` as false, unlike the starting intent handled in `initialize`.
   */
  override fun handleIntent(intent: Intent) =
    handleIntent(
      intent = intent,
      showMapFirst = false
    )

  /**
   * A pending action is replayed only on `RESULT_OK`. Any other result closes the app if it is
   * gated. The pending action is cleared in both cases, so it is never replayed twice.
   */
  override fun handleSignInResult(resultCode: Int) {
    when (resultCode) {
      Activity.RESULT_OK -> {
        pendingPostSignInAction?.let { action ->
          when (action) {
            PostSignInAction.ManageNotifications ->
              viewState.addEvent(Event.ShowManageNotificationsView())
            PostSignInAction.ManageUserVehicle ->
              eventForManageUserVehicle()?.let { viewState.addEvent(it) }
          }
        }
      }
      else -> {
        if (isAppGated()) {
          viewState.addEvent(Event.Exit())
        }
      }
    }
    pendingPostSignInAction = null
  }

  override fun initialize(intent: Intent) {
    // A missing key counts as pending. The flag is set only after handling, so a recreated
    // instance skips the same intent.
    val isStartingIntentPending =
      savedStateHandle.get<Boolean>(SAVEDSTATE_IS_STARTING_INTENT_PROCESSED)
        ?.let { !it }
        ?: true
    if (isStartingIntentPending) {
      handleIntent(intent, true)
      savedStateHandle.set(SAVEDSTATE_IS_STARTING_INTENT_PROCESSED, true)
    }
  }

  @VisibleForTesting
  internal fun onBookmarksNavItemSelected(isRecentlyViewed: Boolean = false) {
    when {
      isRecentlyViewed -> viewState.addEvent(Event.ShowRecentlyViewedDestination())
      else -> viewState.addEvent(Event.ShowBookmarksDestination())
    }
  }

  override fun onCognitoMigrationDialogDismissed() {
    // The login event is queued before the legacy login is removed.
    viewState.addEvent(Event.NavigateToLoginEvent())
    userController.removeLegacyLogin()
  }

  override fun onNavigationItemSelected(currentId: Int, selectedId: Int) {
    // Reselecting the current tab does nothing, and unknown ids are ignored.
    if (currentId == selectedId) return

    when (selectedId) {
      R.id.map -> onMapNavItemSelected()
      R.id.trips -> onTripsNavItemSelected(false)
      R.id.pwps -> onChargeSessionNavItemSelected()
      R.id.bookmarks -> onBookmarksNavItemSelected(false)
      R.id.user_profile -> onMeNavItemSelected()
    }
  }

  override fun onResume() {
    // The charging-session flag is refreshed before any prompt is chosen.
    updateMainState {
      it.copy(isChargingSessionActive = chargingSessionMonitor.hasActiveSession())
    }
    when {
      userController.hasLegacyLogin() -> {
        viewState.addEvent(Event.ShowCognitoMigrationDialogEvent())
        return
      }
      isShouldShowWhatsNew() -> viewState.addEvent(Event.ShowWhatsNewDialogEvent())
      !userController.isSignedIn() -> {
        when {
          isAppGated() -> viewState.addEvent(Event.AppGatedEvent())
          isShouldShowSignUpReminder() -> viewState.addEvent(Event.NavigateToLoginEvent())
        }
      }
    }

    updateLastAppVersion()
  }

  @VisibleForTesting
  internal fun onTripsNavItemSelected(showMapFirst: Boolean) {
    when {
      userController.isSignedIn() -> viewState.addEvent(Event.ShowTripsDestination())
      else -> {
        if (showMapFirst) {
          viewState.addEvent(Event.ShowMapDestination())
        }
        viewState.addEvent(Event.NavigateToLoginEvent(AccountRegistration.RegisterPlacement.TRIPS))
      }
    }
  }

  /**
   * Queries subscriptions only, and does nothing when the client is not ready. In the callback,
   * non-OK results are only logged; OK results update the stored purchases first and then
   * associate them with the user.
   */
  override fun queryPurchases(billingClient: BillingClient) {
    if (billingClient.isReady) {
      val queryPurchases = QueryPurchasesParams.newBuilder()
        .setProductType(BillingClient.ProductType.SUBS)
        .build()
      billingClient.queryPurchasesAsync(queryPurchases) { result, purchases ->
        Log.d(getTAG(), "onQueryPurchasesResponse() called with: billingResult = [$result], purchases = [$purchases]")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
          PurchaseHandler.updatePurchases(
            billingClient,
            billingPreferences,
            purchases
          )
          associatePurchasesWithUser(purchases)
        }
      }
    }
  }

  /**
   * A null `data` opens the map here, so the null branch in `handleUri` is never reached from this
   * path.
   */
  private fun handleIntent(
    intent: Intent,
    showMapFirst: Boolean
  ) {
    when (val data: Uri? = intent.data) {
      null -> {
        viewState.addEvent(Event.ShowMapDestination())
      }
      else -> {
        handleUri(uri = data, showMapFirst = showMapFirst)
      }
    }
  }
}
