/*
 * Defines the one-shot UI events the Me screen's view model sends to its host. They cover
 * navigation to other screens, dialogs, toasts, web pages and sign-out. Events that need no data
 * are plain classes, and events that carry values are data classes.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me

import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.PSLocation

sealed class Event : BaseUIEvent() {
    class ShowManageVehicles : Event()
    class ShowVehicleLogin : Event()
    class ShowAddVehicle : Event()
    class ShowSettings : Event()
    class ShowSignInSignUp : Event()
    class ShowUpdateProfile : Event()
    class ShowActivityFeed : Event()
    class ShowDebugOptions : Event()
    class ShowAttributions : Event()
    class ShowRequireEmailDialog : Event()
    /**
     * The tag is the same kind of value that DismissDialog carries, so a progress dialog shown
     * with one tag can later be closed by that tag.
     */
    data class ShowProgressMessageDialog(val tag: String, val messageStringResId: Int) : Event()
    data class ShowConfirmationDialog(val messageStringResId: Int) : Event()
    data class DismissDialog(val tag: String) : Event()
    class ShowMessages : Event()
    class ShowMyActivity : Event()
    class ShowLeaderboards : Event()
    class ShowAddPublicLocation : Event()
    /**
     * Carries the toast's text already resolved as a string, with its duration given as an Int.
     */
    data class ShowToast(val message: String, val duration: Int) : Event()
    class ShowNotificationsAndAlerts : Event()
    /**
     * The external variant carries only a URL. The internal variant below also carries a title for
     * the page.
     */
    data class OpenWebpageExternal(val url: String) : Event()
    data class OpenWebpageInternal(val url: String, val title: String) : Event()
    class ShowPaymentMethod : Event()
    class ShowSubscribeActivity : Event()
    class ShowChargeHistory : Event()
    class ShowAddHomeLocation : Event()
    /**
     * Unlike ShowAddHomeLocation, this event carries the existing home location that will be
     * edited.
     */
    data class ShowEditHomeLocation(val homeLocation: PSLocation) : Event()
    class SignOut : Event()
}
