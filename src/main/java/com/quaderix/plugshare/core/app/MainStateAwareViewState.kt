package com.quaderix.plugshare.core.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Updates the state in a flow object in a type safe way, handling aspects such as resolving the latest value
 * @param event If provided, adds that event to the list of [UIEvent]s inside the state
 */
inline fun <MainState, Event : UIEvent, T : MainStateAwareViewState<Event, MainState, T>, reified N : MainState, reified M : MainState> MutableStateFlow<T>.updateStateIfType(
    event: Event? = null,
    crossinline update: (N) -> M?,
) {
    // This is an optimistic retry loop, so update may run more than once and should only build a
    // new state.
    do {
        val stableCurrentState = value
        // Only update and add events if the main state is of the expected type
        val finalState = if (stableCurrentState.mainState is N) {
            // If the update returns a new main state, apply it, otherwise keep the current state
            val updatedState = update(stableCurrentState.mainState as N)
                ?.let { stableCurrentState.update(it) }
                ?: stableCurrentState

            // If an event is provided, copy that into the final state
            event?.let { updatedState.addEvent(this, it) } ?: updatedState
        } else {
            // When the main state is not N, the state stays unchanged and the event is dropped.
            stableCurrentState
        }

        // A concurrent write makes this fail, and the loop then recomputes from the newer value.
        val success = compareAndSet(stableCurrentState, finalState)
    } while (!success)
}

/**
 * Marks a view state whose truth mostly comes from a [MainState].
 */
interface MainStateAwareViewState<Event : UIEvent, MainState, ViewState> : UIEventAwareViewState<Event, ViewState> {
    val mainState: MainState

    /**
     * Returns the view state derived from the given main state.
     */
    fun update(state: MainState): ViewState
}
