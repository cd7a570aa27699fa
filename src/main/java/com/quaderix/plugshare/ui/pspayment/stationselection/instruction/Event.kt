/*
 * One-off event for the pre-charge instruction step, carrying the chosen outlet and its network
 * name.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection.instruction

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet

internal sealed class Event : BaseUIEvent() {
  data class NavigateToNextScreen(
    val outlet: JitOutlet,
    val networkName: String
  ) : Event()
}
