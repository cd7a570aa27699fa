/*
 * Test helper that asserts a mocked backend tracked an event of type E and runs caller checks on
 * it.
 */
package com.quaderix.plugshare.core.framework.monitoring

import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import io.mockk.verify
import kotlin.test.assertNotNull

inline fun <reified E : MonitoringEvent> assertTracked(
    monitoringImpl: MonitoringImpl,
    verifyEvent: (E) -> Unit = {},
) {
    val events = mutableListOf<MonitoringEvent>()
    verify { monitoringImpl.track(capture(events)) }

    // Only the most recent matching event is checked, and earlier events of type E are ignored.
    val event = events.lastOrNull { it is E }
    assertNotNull(event, "Event not found").let {
        verifyEvent(it as E)
    }
}
