/*
 * Declares the warnings dialog view model: a StateFlow of its state and events and a handler for
 * picking a warning by index.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface WarningsDialogViewModel {
    @NotNull
    StateFlow<ViewState<WarningsDialogState, WarningsDialogEvent>> getViewState();

    void onWarningSelected(int index);
}
