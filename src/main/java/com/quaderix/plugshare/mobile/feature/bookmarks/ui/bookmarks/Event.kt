package com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks

import androidx.annotation.StringRes
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

/**
 * The private constructor lets only the nested subclasses below extend Event, so a when over Event
 * can cover every case without an else branch.
 */
sealed class Event private constructor() : BaseUIEvent() {

    /**
     * Event for scrolling the list to a specific position.
     * @param position The position to scroll to.
     */
    class ScrollToPosition(val position: Int) : Event()

    /**
     * Event to show a toast message.
     * @param message The resource ID of the message to show.
     * @param duration The duration to show the toast.
     */
    class ShowToast(@StringRes val message: Int, val duration: Int) : Event()

    /**
     * Event to show snack bar message.
     * @param config The configuration of the snack bar to show.
     */
    class ShowSnackBar(val config: ShowSnackBarEventConfig) : Event()
}
