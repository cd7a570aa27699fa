package com.quaderix.plugshare.ui.pspayment.stationselection.pricing

import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import kotlinx.coroutines.flow.StateFlow

internal interface StationPricingViewModel {
  val mainState: StateFlow<MainState>

  fun init(stationName: String, jitOutlets: List<JitOutlet>)
}
