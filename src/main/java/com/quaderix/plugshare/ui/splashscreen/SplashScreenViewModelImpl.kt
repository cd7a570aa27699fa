/*
 * Drives app startup behind the splash screen and picks the next screen once startup work ends.
 * start() launches two tasks, an app config update in a coroutine and a Firebase Remote Config
 * activation through task listeners, plus a 3-second timeout. Each task sets its own flag and
 * calls onStartupTaskCompleted, which posts one navigation event once both flags are true or the
 * timeout forces it. The isDone flag keeps that event from being posted twice. onStop later
 * records the first-run markers, but only after navigation was chosen, and cancels the timeout.
 */
package com.quaderix.plugshare.ui.splashscreen

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
import com.google.firebase.remoteconfig.remoteConfig
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.monitoring.property.CheckinFunnelPh2Property
import com.quaderix.plugshare.core.app.monitoring.property.TooltipCheckinProperty
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import com.quaderix.plugshare.core.app.util.PreferencesHelper
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.R
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences
import com.quaderix.plugshare.mobile.framework.util.PlayStoreInAppReviewHelper
import com.quaderix.plugshare.monitoring.property.RsaiEnabledProperty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SplashScreenViewModelImpl(
  private val preferences: SharedPreferences,
  private val mapFilterPreferences: MobileMapFilterPreferences,
  private val userController: CognitoUserController,
  private val appConfig: AppConfig,
  private val mapMarkerCache: MapMarkerBitmapCache,
  private val remoteConfigProvider: RemoteConfigProvider,
) : ViewModel(), SplashScreenViewModel {
  /**
   * The first and third flags are each set by one startup task, and isSplashScreenFinishedLoading
   * needs both of them true.
   */
  private var isAppConfigUpdateComplete = false
  /**
   * The timeout and both task callbacks all call onStartupTaskCompleted, so this flag makes sure
   * navigation is chosen at most once.
   */
  private var isDone = false
  private var isRemoteConfigUpdateComplete = false
  /**
   * This holds the 3-second fallback started in start(), so onStop can cancel it.
   */
  private var timeoutJob: Job? = null

  override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
      MutableStateFlow(
          ViewState(
              MainState(),
          )
      )

  // True until the locale wizard has been recorded as shown
  private val isFirstRun: Boolean =
      !preferences.getBoolean("has locale wizard been shown", false)

  private fun isSplashScreenFinishedLoading(): Boolean {
    return isAppConfigUpdateComplete && isRemoteConfigUpdateComplete
  }

  private fun onLocalizationUpdated() {
    // If it is first run, update outlet preferences
    if (isFirstRun) {
      // This runs whether the config update succeeded or failed, so it seeds outlet preferences
      // from whatever outlet lists appConfig holds at that point.
      PreferencesHelper.setOutletPreferences(
          preferences,
          appConfig.allOutlets,
          appConfig.filterableOutlets
      )
    }
    isAppConfigUpdateComplete = true
    onStartupTaskCompleted()
  }

  /**
   * If splash screen is done loading or there is a timeout, then decide to show the OnboardingActivity or MainActivity.
   *
   * @param force If true, then [isSplashScreenFinishedLoading] will be ignored. Useful if there is a long running task this
   *              is waiting on.
   */
  private fun onStartupTaskCompleted(force: Boolean = false) {
    Log.d(
        TAG,
        "onStartupTaskCompleted: isSplashScreenFinishedLoading = ${isSplashScreenFinishedLoading()}"
    )

    // Suppose app config finishes but remote config hangs: at 3 s the timeout forces navigation,
    // and when the remote config callback arrives later it finds isDone true and posts nothing.
    if ((isSplashScreenFinishedLoading() || force) && !isDone) {
      isDone = true

      if (isFirstRun) {
        viewState.addEvent(Event.ShowOnboardingActivityEvent)
      } else {
        // Guest launches are counted only on runs past the first, and only when navigation goes to
        // the main screen.
        if (!userController.isSignedIn()) {
          updateNumberOfGuestUserAppLaunches()
        }
        viewState.addEvent(Event.ShowMainActivityEvent)
      }
    }
  }

  private fun recordFirstRun() {
    val editor = preferences.edit()
    if (isFirstRun) {
      editor.putBoolean("has locale wizard been shown", true)
    }
    // A stored 0 means no date is saved yet, so the first-run timestamp is written once and never
    // overwritten.
    if (preferences.getLong("DATE_FIRST_RUN_DATE", 0L) == 0L) {
      editor.putLong("DATE_FIRST_RUN_DATE", System.currentTimeMillis())
    }
    editor.apply()
  }

  private fun setMonitoringProperties() {
    Monitoring.setProperties(
        CheckinFunnelPh2Property(remoteConfigProvider.getCheckinPh2Configuration()),
        TooltipCheckinProperty(remoteConfigProvider.isTooltipsEnabled()),
        RsaiEnabledProperty(remoteConfigProvider.isReviewSummariesKeyPointsDisplayed())
    )
  }

  private fun updateLocalization() {
    Log.d(TAG, "updateLocalization() called")
    viewModelScope.launch {
      // Cancellation is rethrown, any other exception becomes a failure
      val result = try {
        // The config is updated for the country code stored in the map filter preferences.
        appConfig.updateConfig(mapFilterPreferences.countryCode)
        Result.success(Unit)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        Result.failure(e)
      }
      result
          .onSuccess {
            Log.d(TAG, "updateLocalization.onUpdateSuccess() called")
            // Sponsor icons are prefetched only after a successful update, and only when the
            // config supplies URLs.
            appConfig.locationSponsorIconUrls?.let { urls ->
              mapMarkerCache.fetchLocationSponsorIcons(urls)
            }
          }
          .onFailure { error -> Log.d(TAG, "updateLocalization.onUpdateFailure() called: ${error.message}") }

      // This is reached after success and after failure, so a failed update still counts as
      // finished and never holds up navigation.
      onLocalizationUpdated()
    }
  }

  /**
   * Increments the launch counters kept for guest users.
   */
  private fun updateNumberOfGuestUserAppLaunches() {
    preferences.edit {
      // Each counter is read and incremented inside the same edit, and a missing key counts as 0,
      // so the first guest launch stores 1.
      putInt(
          "login_reminder_app_launches",
          preferences.getInt("login_reminder_app_launches", 0) + 1
      )
      putInt(
          "PREF_KEY_GUEST_USER_LAUNCHES",
          preferences.getInt(
              "PREF_KEY_GUEST_USER_LAUNCHES",
              0
          ) + 1
      )
    }
  }

  private fun updateRemoteConfig() {
    Log.d(TAG, "updateRemoteConfig() called")

    val remoteConfig = Firebase.remoteConfig
    // The defaults are set asynchronously and not awaited before the activate or fetch call below.
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

    // With no fetch ever made, the values are fetched and activated before the task counts as
    // done. Otherwise the values fetched earlier are activated right away.
    if (remoteConfig.info.lastFetchStatus == LAST_FETCH_STATUS_NO_FETCH_YET) {
      Log.d(remoteConfig.TAG, "updateRemoteConfig: LAST_FETCH_STATUS_NO_FETCH_YET")
      remoteConfig.fetchAndActivate().addOnCompleteListener {
        Log.d(TAG, "updateRemoteConfig: fetchAndActivate() completed")
        setMonitoringProperties()
        isRemoteConfigUpdateComplete = true
        onStartupTaskCompleted()
      }
    } else {
      remoteConfig.activate().addOnCompleteListener {
        Log.d(TAG, "updateRemoteConfig: activate() completed")
        setMonitoringProperties()
        isRemoteConfigUpdateComplete = true
        onStartupTaskCompleted()
      }
      // This fetch is not awaited, and its values take effect only at a later activate, such as on
      // the next launch.
      remoteConfig.fetch()
    }
  }

  override fun onStop() {
    // Only once the next screen is chosen: a stop while the startup tasks still run leaves this a
    // first run.
    if (isDone) recordFirstRun()
    // Cancelling here stops the timeout from forcing navigation after the screen has stopped.
    timeoutJob?.cancel()
  }

  override fun start() {
    Log.d(TAG, "start() called")
    PlayStoreInAppReviewHelper.incrementLaunchCount(preferences)

    updateLocalization()
    updateRemoteConfig()

    timeoutJob = viewModelScope.launch {
      delay(3000L)
      // The timeout forces navigation only if the tasks have not both finished. If they have,
      // navigation already happened.
      if (isActive && !isSplashScreenFinishedLoading()) {
        Log.d(TAG, "timeoutJob run")
        onStartupTaskCompleted(true)
      }
    }
  }
}
