/*
 * Backs the caption-edit sheet for one photo. onSubmit compares the entered caption with the one
 * the sheet started with. If it is unchanged, the sheet is dismissed. If it changed, the sheet is
 * marked busy, the caption is saved through the repository in viewModelScope, and the busy flag is
 * cleared while a success or snackbar event is queued. All state goes through the single viewState
 * flow.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.photo.model.PhotoCaptionUpdate
import com.quaderix.plugshare.core.data.photo.repository.PhotoRepository
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class EditCaptionBottomSheetViewModelImpl(
    private val photoId: Int,
    private val initialCaption: String,
    private val photoRepository: PhotoRepository,
    private val stringProvider: StringProvider,
) : ViewModel(), EditCaptionBottomSheetViewModel {

    // Applies the given transformation to the main state (if it is an EditCaptionMainState)
    // and optionally queues an event, atomically.
    private fun updateMainState(
        event: EditCaptionEvent? = null,
        function: (EditCaptionMainState) -> EditCaptionMainState?,
    ) {
        // MutableStateFlow.update can rerun this lambda when another writer races it, so the
        // function passed in must have no side effects.
        viewState.update { current ->
            var state = current
            val mainState = state.mainState
            // When the main state is some other type, both the change and the event are dropped.
            if (mainState is EditCaptionMainState) {
                val newMainState = function(mainState)
                // A null result keeps the main state as it is, but the event is still queued.
                if (newMainState != null) {
                    state = state.update(newMainState)
                }
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

    override fun onSubmit(caption: String) {
        // Submitting the original text again makes no repository call and only closes the sheet.
        if (initialCaption != caption) {
            // Busy is set before the coroutine starts, so it covers the whole request.
            updateMainState { it.copy(isBusy = true) }
            viewModelScope.launch {
                try {
                    val photo =
                        photoRepository.updatePhoto(photoId, PhotoCaptionUpdate(caption = caption))
                    // Both outcomes clear isBusy in the same atomic update that queues their
                    // event.
                    updateMainState(
                        event = EditCaptionEvent.PhotoUpdatedSuccessfully(photo),
                    ) { it.copy(isBusy = false) }
                } catch (ex: Exception) {
                    Log.e(TAG, "onSubmit: ", ex)
                    updateMainState(
                        event = EditCaptionEvent.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.error_photo_upload)))
                    ) { it.copy(isBusy = false) }
                }
            }
        } else {
            // This event is queued directly on viewState rather than through updateMainState, so
            // it does not depend on the main state's type.
            viewState.addEvent(EditCaptionEvent.DismissEvent())
        }
    }

    override val viewState: MutableStateFlow<ViewState<EditCaptionMainState, EditCaptionEvent>> =
        MutableStateFlow(ViewState(EditCaptionMainState()))

}
