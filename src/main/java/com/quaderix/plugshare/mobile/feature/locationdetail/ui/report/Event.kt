/*
 * Report screen events: finish, reporting success or not, or show a dialog.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig

sealed class Event : BaseUIEvent() {
    /**
     * Plain class: instances compare by identity.
     */
    class Finish(val isReportSuccessful: Boolean) : Event()

    data class ShowDialogEvent(
        val config: ShowDialogEventConfig,
    ) : Event() {

    }
}
