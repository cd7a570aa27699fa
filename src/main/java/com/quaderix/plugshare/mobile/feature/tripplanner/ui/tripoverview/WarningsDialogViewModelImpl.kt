/*
 * Wraps the warnings given at construction as fixed dialog state and turns a selected list
 * position into an event carrying that warning's id. The state's warning list never changes after
 * construction.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.data.trips.model.TripWarning
import kotlinx.coroutines.flow.MutableStateFlow

internal class WarningsDialogViewModelImpl(
    private val warnings: List<TripWarning>,
) : ViewModel(), WarningsDialogViewModel {

    override val viewState: MutableStateFlow<ViewState<WarningsDialogState, WarningsDialogEvent>> = MutableStateFlow(
        ViewState(
            mainState = WarningsDialogState(warnings = warnings),
        ),
    )

    override fun onWarningSelected(index: Int) {
        // An index outside the list emits no event; for example, with 3 warnings, index 5 returns
        // immediately.
        val selectedWarning = warnings.getOrNull(index) ?: return
        viewState.addEvent(
            WarningsDialogEvent.ReturnSelectedWarningEvent(warningId = selectedWarning.id),
        )
    }
}
