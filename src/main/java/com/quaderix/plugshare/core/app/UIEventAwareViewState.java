package com.quaderix.plugshare.core.app;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for view state classes that carry ui events.
 */
public interface UIEventAwareViewState<E extends UIEvent, T> {
    @NotNull
    UIEvents<E> getEvents();

    /**
     * The vararg lets one call add several events to the state held by the receiver flow.
     */
    T addEvent(@NotNull MutableStateFlow<T> receiver, @NotNull E... event);

    T consumeEvent(@NotNull E event);
}
