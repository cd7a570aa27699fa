/*
 * Turns the sheet's callbacks into one-shot events on a single state flow that the sheet collects.
 * Both failure callbacks queue the same general-error toast. A selected URI queues the event that
 * the sheet turns into its fragment result. MainState is never changed here.
 */
package com.quaderix.plugshare.mobile.framework.ui.sheets.photosource

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.mobile.framework.ui.R
import kotlinx.coroutines.flow.MutableStateFlow

class PhotoSourceBottomSheetViewModelImpl : ViewModel(), PhotoSourceBottomSheetViewModel {
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(ViewState(MainState()))
    override fun onCreateImageUriFailure() {
        viewState.addEvent(Event.ShowToastEvent(R.string.general_error))
    }

    override fun onPhotoUriSelected(uri: Uri) {
        viewState.addEvent(Event.PhotoUriSelectedEvent(uri))
    }

    override fun onTakePictureFailure() {
        viewState.addEvent(Event.ShowToastEvent(R.string.general_error))
    }
}
