/*
 * UI events from the add-photo view model: a snackbar with its configuration, or a signal that the
 * upload succeeded.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event : BaseUIEvent() {

    data class ShowSnackBarEvent(val snackBarEventConfig: ShowSnackBarEventConfig) : Event()

    class FinishActivitySuccessfullyEvent : Event()
}
