package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * A warning is picked by its int position in the dialog's list.
 */
internal interface WarningsDialogViewModel {
    val viewState: StateFlow<ViewState<WarningsDialogState, WarningsDialogEvent>>

    fun onWarningSelected(index: Int)
}
