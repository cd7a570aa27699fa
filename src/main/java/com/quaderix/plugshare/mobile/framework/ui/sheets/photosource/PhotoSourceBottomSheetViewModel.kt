package com.quaderix.plugshare.mobile.framework.ui.sheets.photosource

import android.net.Uri
import com.quaderix.plugshare.core.app.ViewState
import kotlinx.coroutines.flow.StateFlow

/**
 * Callers report either the chosen photo URI or which step failed: creating the image URI, or
 * taking the picture.
 */
interface PhotoSourceBottomSheetViewModel {

    val viewState: StateFlow<ViewState<MainState, Event>>

    fun onPhotoUriSelected(uri: Uri)

    fun onCreateImageUriFailure()

    fun onTakePictureFailure()
}
