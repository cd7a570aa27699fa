/*
 * Pairs a main state with its pending events, and every change returns a copy. The flow holding it
 * is updated only by replacing its value.
 */
package com.quaderix.plugshare.core.app

import kotlinx.coroutines.flow.MutableStateFlow

data class ViewState<MainState, Event : UIEvent>(
    override val mainState: MainState,
    override val events: UIEvents<Event> = UIEvents()
) : MainStateAwareViewState<Event, MainState, ViewState<MainState, Event>> {

    override fun addEvent(
        viewStateFlow: MutableStateFlow<ViewState<MainState, Event>>,
        vararg events: Event
    ): ViewState<MainState, Event> = copy(events = this.events.add(viewStateFlow, *events))

    /**
     * This is what the consume callback installed by UIEvents.add calls.
     */
    override fun consumeEvent(event: Event): ViewState<MainState, Event> = copy(events = events.remove(event))

    override fun update(mainState: MainState): ViewState<MainState, Event> = copy(mainState = mainState)
}
