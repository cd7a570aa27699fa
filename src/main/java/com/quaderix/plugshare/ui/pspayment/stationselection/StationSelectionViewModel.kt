package com.quaderix.plugshare.ui.pspayment.stationselection

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import kotlinx.coroutines.flow.StateFlow

internal interface StationSelectionViewModel {
  val viewState: StateFlow<ViewState<MainState, Event>>

  fun init(locationId: Int, plugscore: Double, stationIdToScrollTo: Int)

  fun logCancelPlugTappedForPwps()

  fun onOutletSelected(jitOutlet: JitOutlet, stationId: Int, networkName: String)

  fun onPreChargeInstructionsConfirm(jitOutlet: JitOutlet, networkName: String)

  fun onPriceClicked(jitStation: JitStationVmo)

  fun refreshJitStations()
}
