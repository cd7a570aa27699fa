/*
 * Event for the warnings dialog, carrying one warning id as its result.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.app.BaseUIEvent

sealed class WarningsDialogEvent : BaseUIEvent() {
    data class ReturnSelectedWarningEvent(val warningId: Int) : WarningsDialogEvent()
}
