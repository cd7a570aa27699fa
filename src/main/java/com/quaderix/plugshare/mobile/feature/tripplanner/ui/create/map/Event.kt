package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.map

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

/**
 * One-shot UI events of the trip map step.
 */
sealed class Event : BaseUIEvent() {
    /** The trip was saved under [tripId]. */
    class TripCreatedEvent(val tripId: Int) : Event()

    class NavigateToSignInEvent : Event()

    class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()
}
