/*
 * Defines the one-off UI events of the location search screen: a chosen trip location, or a
 * request to show a snackbar. The suspend extension below shows a snackbar event and must be
 * called from a coroutine.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.search

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripLocation
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.ui.snackbar.toSnackbarDuration

sealed class Event : BaseUIEvent() {
    class LocationSelectedEvent(val location: TripLocation) : Event()
    class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()
}

/**
 * Shows the event's snackbar in [snackBarHostState] until it is dismissed; a tap on its action
 * runs the action.
 */
suspend fun Event.ShowSnackBarEvent.showSnackBarEvent(snackBarHostState: SnackbarHostState) {
    // The call suspends until the snackbar is dismissed or its action is tapped, so the calling
    // coroutine stays blocked while it is shown.
    val result = snackBarHostState.showSnackbar(
        message = config.message,
        actionLabel = config.action?.label,
        duration = config.length.toSnackbarDuration(),
    )
    // When the config has no action, nothing runs here.
    if (result == SnackbarResult.ActionPerformed) config.action?.onClick?.invoke()
}
