/*
 * Holds the outlet and network name for the instruction dialog and exposes one state flow, which
 * starts as Loading. init must be called before onViewCreated or onNextButtonClicked, because both
 * read the lateinit fields and would throw if they were unset.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection.instruction

import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class PreChargeInstructionViewModelImpl() : ViewModel(), PreChargeInstructionViewModel {

    private lateinit var jitOutlet: JitOutlet
    private lateinit var networkName: String

    override val viewState = MutableStateFlow<ViewState<MainState, Event>>(
        ViewState(
            mainState = MainState.Loading
        )
    )

    private fun updateViewState(
        state: MainState
    ) {
        // update applies copy atomically, so only the main state is replaced and any queued events
        // stay.
        viewState.update {
            it.copy(
                mainState = state
            )
        }
    }

    override fun init(jitOutlet: JitOutlet, networkName: String) {
        this.jitOutlet = jitOutlet
        this.networkName = networkName
    }

    override fun onNextButtonClicked() {
        // Each click queues another NavigateToNextScreen event carrying the values stored by init.
        viewState.addEvent(Event.NavigateToNextScreen(jitOutlet, networkName))
    }

    override fun onViewCreated() {
        // If the outlet has no pre-charge instructions, the message and button text are both empty
        // strings.
        updateViewState(
            MainState.Loaded(
                message = jitOutlet.preChargeInstructions?.message.orEmpty(),
                buttonText = jitOutlet.preChargeInstructions?.actionTitle.orEmpty()
            )
        )
    }
}
