/*
 * Defines one-off UI events that carry either a selected photo Uri or a string-resource toast
 * message, whose duration defaults to Toast.LENGTH_SHORT.
 */
package com.quaderix.plugshare.mobile.framework.ui.sheets.photosource

import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.quaderix.plugshare.core.app.BaseUIEvent

sealed class Event : BaseUIEvent() {

    data class PhotoUriSelectedEvent(val photoUri: Uri) : Event()

    data class ShowToastEvent(
        @StringRes val messageResId: Int,
        val duration: Int = Toast.LENGTH_SHORT,
    ) : Event()
}
