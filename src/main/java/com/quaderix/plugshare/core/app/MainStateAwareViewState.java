package com.quaderix.plugshare.core.app;

/**
 * Marks a view state whose truth mostly comes from a [MainState].
 */
public interface MainStateAwareViewState<Event extends UIEvent, MainState, ViewState> extends UIEventAwareViewState<Event, ViewState> {
    MainState getMainState();

    /**
     * Returns the view state derived from the given main state.
     */
    ViewState update(MainState state);
}
