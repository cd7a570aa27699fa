/*
 * Declares the events the photo grid screen can raise: adding a photo for a location id, showing a
 * snackbar, an email-confirmation dialog, and navigating to login.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

sealed class Event : BaseUIEvent() {
    class AddPhotoEvent(val locationId: Int) : Event()
    class ShowSnackBarEvent(val config: ShowSnackBarEventConfig) : Event()
    class ShowRequireEmailConfirmationDialogEvent : Event()
    class NavigateToLoginEvent : Event()
}
