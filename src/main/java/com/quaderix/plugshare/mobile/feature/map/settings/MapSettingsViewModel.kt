package com.quaderix.plugshare.mobile.feature.map.settings

import androidx.lifecycle.LiveData
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import kotlinx.coroutines.flow.StateFlow

/**
 * State and actions for the map settings sheet; each change method receives the value the user
 * just chose.
 */
interface MapSettingsViewModel {
    val mapReconfigured: LiveData<Boolean>

    val viewState: StateFlow<ViewState<MainState, Event>>

    fun showTrafficChanged(enabled: Boolean)

    fun colorBlindModeChanged(enabled: Boolean)

    fun mapTypeChanged(mapType: MapType)

    fun onDismiss()

    fun close()

    fun shareFeedback()
}
