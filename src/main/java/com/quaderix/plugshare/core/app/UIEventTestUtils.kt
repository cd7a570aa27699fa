/*
 * Test assertions over pending UI events, for a bare UIEvents or for a state flow's current value,
 * whose overloads just delegate. The contains checks run a matched event's consume callback before
 * the verifier; assertDoesNotContainEvent only reads.
 */
package com.quaderix.plugshare.core.app

import kotlinx.coroutines.flow.StateFlow
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.fail

inline fun <reified E : UIEvent> UIEvents<*>.assertContainsEvent(verifyEvent: (E) -> Unit = { }) {
    val event = events.filterIsInstance<E>().firstOrNull()
    assertNotNull(event, "Event not found")
    // Consumes only this first match, so any other events of type E stay pending.
    event.consume?.invoke()
    verifyEvent(event)
}

inline fun <reified E : UIEvent> UIEvents<*>.assertContainsSingleEvent(crossinline verifyEvent: (E) -> Unit = { }) {
    // Fails on zero events and also on two or more.
    assertEquals(1, events.size, "events empty")
    assertIs<E>(events.first())
    // The cast holds after assertIs, and handle runs the event's consume callback before the
    // verifier.
    handle { verifyEvent(it as E) }
}

inline fun <reified E : UIEvent> UIEvents<*>.assertDoesNotContainEvent() {
    events.forEach { event ->
        if (event is E) fail("event present in events collection")
    }
}

/**
 * The empty handler still makes handle run each event's consume callback.
 */
fun StateFlow<UIEventAwareViewState<*, *>>.consumeAllEvents() = value.events.handle { }

inline fun <reified E : UIEvent> StateFlow<UIEventAwareViewState<*, *>>.assertContainsSingleEvent(crossinline verifyEvent: (E) -> Unit = { }) {
    value.events.assertContainsSingleEvent(verifyEvent)
}

inline fun <reified E : UIEvent> StateFlow<UIEventAwareViewState<*, *>>.assertDoesNotContainEvent() {
    value.events.assertDoesNotContainEvent<E>()
}

inline fun <reified E : UIEvent> StateFlow<UIEventAwareViewState<*, *>>.assertContainsEvent(verifyEvent: (E) -> Unit = { }) {
    value.events.assertContainsEvent(verifyEvent)
}
