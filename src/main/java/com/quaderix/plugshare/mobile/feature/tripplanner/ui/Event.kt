/*
 * One-off UI events: show a snackbar, or open a trip's overview by its id.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event : BaseUIEvent() {
    /** Shows a Snackbar with a message. */
    data class ShowSnackBarEvent(
        val config: ShowSnackBarEventConfig
    ): Event()

    /**
     * Not a data class, so two instances with equal tripId are not equal.
     */
    class NavigateToTripOverviewEvent(val tripId: Int) : Event()
}
