/*
 * Holds an immutable list of pending events, where add and remove return new instances. Add
 * rewires each event's consume, so calling it removes that event from the flow's current view
 * state.
 */
package com.quaderix.plugshare.core.app

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.flow.MutableStateFlow

class UIEvents<E : UIEvent> private constructor(@get:VisibleForTesting val events: List<E>) {
    constructor() : this(emptyList())

    fun <T : UIEventAwareViewState<E, T>> add(viewStateFlow: MutableStateFlow<T>, vararg events: E): UIEvents<E> {
        return UIEvents(this.events.toMutableList().apply {
            addAll(events.map { event ->
                val consume = event.consume
                // Mutates the event itself and keeps the earlier callback to chain after the
                // removal.
                event.consume = {
                    do {
                        val old = viewStateFlow.value
                        val new = old.consumeEvent(event)
                    } while (!viewStateFlow.compareAndSet(old, new))
                    consume?.invoke()
                }
                event
            })
        }.toList())
    }

    fun handle(handler: (E) -> Unit) {
        events.forEach {
            it.consume?.invoke()
            handler(it)
        }
    }

    /**
     * Compares by identity, so equal but distinct events are kept.
     */
    fun remove(event: E): UIEvents<E> = UIEvents(events.filter { it !== event })
}
