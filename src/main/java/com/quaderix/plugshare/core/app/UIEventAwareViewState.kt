package com.quaderix.plugshare.core.app

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contract for view state classes that carry ui events.
 */
interface UIEventAwareViewState<E : UIEvent, T> {
    val events: UIEvents<E>

    /**
     * The vararg lets one call add several events to the state held by the receiver flow.
     */
    fun addEvent(receiver: MutableStateFlow<T>, vararg event: E): T

    fun consumeEvent(event: E): T
}
