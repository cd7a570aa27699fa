/*
 * Defines the closed set of UI events: showing a snackbar built from a config, or showing the
 * success screen.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event : BaseUIEvent() {
    data class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()

    class ShowSuccessScreen : Event()
}
