package com.quaderix.plugshare.mobile.framework.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import com.quaderix.plugshare.core.app.UIEvent
import com.quaderix.plugshare.core.app.UIEvents

@Composable
fun <E : UIEvent> HandleUiEvents(
    events: UIEvents<E>,
    onEvent: (E) -> Unit
) {
    val currentOnEvent = rememberUpdatedState(onEvent)

    // Keyed on events only: a new callback does not restart handling, but a new events instance
    // does.
    LaunchedEffect(events) {
        // Read the latest callback for every event instead of capturing it once
        events.handle { event -> currentOnEvent.value(event) }
    }
}
