/*
 * Backs the map settings screen, reading its starting values from user preferences and remote
 * config. Each settings handler saves the new value to preferences first, then copies it into the
 * main state inside viewState, then sets mapReconfigured so an observer can redraw the map.
 * One-off events such as dismiss and the feedback link are queued into the same viewState flow
 * with addEvent. onDismiss only logs an analytics event and leaves the state alone.
 */
package com.quaderix.plugshare.mobile.feature.map.settings

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel

import com.google.firebase.analytics.FirebaseAnalytics
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.util.SingleLiveEvent
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.map.R
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class MapSettingsViewModelImpl(
    private val userPreferences: UserPreferences,
    private val analytics: FirebaseAnalytics,
    private val remoteConfigProvider: RemoteConfigProvider
) : ViewModel(), MapSettingsViewModel {

    /**
     * The preferences and remote config are read only once, here; after that the state changes
     * only through the handlers below.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
        ViewState(
            MainState(
                checkedMapType = getCheckedMapTypeId(),
                isColorBlindMode = userPreferences.getColorBlindModeEnabled(),
                showTraffic = userPreferences.getMapSettingTraffic(),
                isMapSettingsFeedbackEnabled = remoteConfigProvider.isMapSettingsFeedbackEnabled
            )
        )
    )

    /**
     * Every handler that sets this posts true, so observers should react to each emission rather
     * than to the value.
     */
    override val mapReconfigured = SingleLiveEvent<Boolean>()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getCheckedMapTypeId() = when (userPreferences.getMapSettingType()) {
        MapType.NORMAL -> R.id.map_type_normal
        MapType.TERRAIN -> R.id.map_type_terrain
        MapType.SATELLITE -> R.id.map_type_satellite
    }

    // Applies the function to the current main state and optionally queues an event
    private fun updateMainState(event: Event? = null, function: (MainState) -> MainState) {
        // MutableStateFlow.update can run this lambda again if another writer changes the value at
        // the same time. If mainState is not a MainState, the state comes back unchanged and the
        // event is dropped.
        viewState.update { current ->
            var state = current
            val mainState = state.mainState
            if (mainState is MainState) {
                state = state.update(function(mainState))
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

    override fun colorBlindModeChanged(enabled: Boolean) {
        userPreferences.saveColorBlindMode(enabled)
        updateMainState { it.copy(isColorBlindMode = enabled) }
        mapReconfigured.value = true
    }

    /**
     * The preference is saved, then showTraffic is updated and the map is told to reconfigure.
     */
    override fun showTrafficChanged(enabled: Boolean) {
        userPreferences.saveMapSettingTraffic(enabled)
        updateMainState { it.copy(showTraffic = enabled) }
        mapReconfigured.value = true
    }

    override fun mapTypeChanged(selectedMapType: MapType) {
        // The preference is saved, then checkedMapType is updated and the map is told to reconfigure.
        userPreferences.saveMapSettingType(selectedMapType)
        // The id is derived from the value just stored, not from selectedMapType, so the checked
        // button always matches the saved preference.
        val checkedMapType = getCheckedMapTypeId()
        updateMainState { it.copy(checkedMapType = checkedMapType) }
        mapReconfigured.value = true
    }

    override fun onDismiss() {
        analytics.logEvent("map_settings_back", null)
    }

    override fun close() {
        // Only queues the event; closing the screen is left to whoever collects viewState.
        viewState.addEvent(Event.Dismiss())
    }

    override fun shareFeedback() {
        // The URL is fetched from remote config at click time, so the current config value is
        // used.
        viewState.addEvent(Event.ShowShareFeedback(remoteConfigProvider.mapSettingsFeedbackUrl()))
    }
}
