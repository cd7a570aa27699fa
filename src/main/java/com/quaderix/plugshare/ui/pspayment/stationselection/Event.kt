/*
 * Lists the one-off events the station selection screen can receive, each carrying the data its
 * handler needs.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import java.util.ArrayList

sealed class Event: BaseUIEvent() {
    /**
     * message is nullable, so a handler has to cope with a missing text.
     */
    data class ShowError(val message: String?) : Event()
    
    data class ShowPaymentSheet(
        val jitOutlet: JitOutlet,
        val networkName: String,
        val plugscore: Double
    ) : Event()
    
    data class ShowPreChargeInstructionsDialog(
        val jitOutlet: JitOutlet,
        val networkName: String
    ) : Event()
    
    data class ScrollToPosition(
        val position: Int
    ) : Event()

    /**
     * jitOutlets is a mutable ArrayList held by reference. Changing it after the event is created
     * also changes this data class's equality and hash.
     */
    data class ShowStationPricing(
        val stationName: String,
        val jitOutlets: ArrayList<JitOutlet>
    ) : Event()
}
