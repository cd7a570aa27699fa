package com.quaderix.plugshare.core.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Adds events to the state in a flow object, retrying until the latest value has been updated
 * @param E represents the type of Event to add to the State instance
 * @param T is the type of ViewState to add the event to
 */
inline fun <E : UIEvent, T : UIEventAwareViewState<E, T>> MutableStateFlow<T>.addEvent(vararg events: E) {
    // This retries on concurrent writes, so the state's addEvent may run several times and should
    // only return a new state.
    do {
        val stableCurrentState = value
        val finalState = stableCurrentState.addEvent(this, *events)
        val success = compareAndSet(stableCurrentState, finalState)
    } while (!success)
}
