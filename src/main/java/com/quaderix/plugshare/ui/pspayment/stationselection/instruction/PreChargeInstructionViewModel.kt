package com.quaderix.plugshare.ui.pspayment.stationselection.instruction

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import kotlinx.coroutines.flow.StateFlow

internal interface PreChargeInstructionViewModel {
  val viewState: StateFlow<ViewState<MainState, Event>>

  fun init(jitOutlet: JitOutlet, networkName: String)

  fun onNextButtonClicked()

  fun onViewCreated()
}
