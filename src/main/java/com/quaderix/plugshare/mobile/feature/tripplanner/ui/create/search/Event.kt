package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

/**
 * One-shot UI events delivered through the ViewState alongside MainState.
 */
sealed class Event : BaseUIEvent() {
    class LocationSelectedEvent(val location: TripLocation) : Event()
    class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()
}
