/*
 * Backs a full-screen view of one photo. On creation it loads the photo creator's profile photo
 * URL and display name, and decides whether the signed-in user may delete the photo, folding these
 * into viewState. Menu, caption and delete callbacks from the UI become one-shot events added to
 * viewState. Photo bounds reported by the view pass through a shared flow, are debounced, and are
 * compared against the first non-empty bounds to emit zoom-in and zoom-reset events; start clears
 * that baseline.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.graphics.RectF
import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.users.UsersRepository
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

internal class SinglePhotoViewModelImpl(
        private val usersRepository: UsersRepository,
        val photoVmo: PhotoVmo? = null,
        val userController: CognitoUserController,
        val stringProvider: StringProvider
) : ViewModel(), SinglePhotoViewModel {

    override val viewState: MutableStateFlow<ViewState<SinglePhotoMainState, SinglePhotoEvent>> = MutableStateFlow(
            ViewState(
                    mainState = SinglePhotoMainState(
                            photoVmo = photoVmo
                    )
            )
    )

    /**
     * Carries rect updates from onPhotoRectChanged to the debounced collector started in init.
     */
    private val photoRectChangeFlow = MutableSharedFlow<RectangleF>()

    /**
     * Bounds of the unzoomed photo. It stays null until a rect with positive width arrives, and
     * start sets it back to null.
     */
    @VisibleForTesting
    internal var initialPhotoRect: RectangleF? = null

    @VisibleForTesting
    internal var isPhotoZoomedIn = false

    init {
        // Only a rect that stays unchanged for 300 ms reaches processPhotoRectChange, so a pinch
        // gesture leads to one comparison rather than one per frame.
        viewModelScope.launch {
            photoRectChangeFlow
                .debounce(300)
                .collect { rect ->
                    processPhotoRectChange(rect)
                }
        }
        // A failure in either user lookup is only logged, so the name, photo URL and canDelete
        // keep their initial state values.
        viewModelScope.launch {
            if (photoVmo != null) {
                try {
                    val currentUser = userController.getUser()
                    val creator = usersRepository.getUser(photoVmo.creatorId)
                    updateMainState(
                            event = null
                    ) {
                        it.copy(
                                profilePhotoUrl = creator.profilePhotoUrl(),
                                displayName = creator.displayName,
                                canDelete = currentUser?.id == photoVmo.creatorId,
                        )
                    }
                } catch (ex: Exception) {
                    Log.d(TAG, "getUser exception: $ex")
                }
            }
        }
    }

    /**
     * Runs inside an atomic update. If mainState is not a SinglePhotoMainState, the state is
     * returned unchanged and any event is dropped.
     */
    private fun updateMainState(
            event: SinglePhotoEvent? = null,
            function: (SinglePhotoMainState) -> SinglePhotoMainState
    ) {
        viewState.update {
            if (it.mainState is SinglePhotoMainState) {
                var newState = it.update(
                        function.invoke(it.mainState)
                )
                if (event != null) {
                    newState = newState.addEvent(
                            viewState,
                            event
                    )
                }
                newState
            } else {
                it
            }
        }
    }

    override fun onCaptionEdited() {
        viewState.addEvent(
                SinglePhotoEvent.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                                message = stringProvider.getString(R.string.caption_updated_success)
                        )
                )
        )
    }

    /**
     * With no photo, the dialog receives id -1; the caption edit below does the same and also gets
     * an empty caption.
     */
    override fun onDeletePhotoClicked() {
        viewState.addEvent(
                SinglePhotoEvent.ShowDeletePhotoConfirmationDialog(
                        photoId = photoVmo?.id ?: -1
                )
        )
    }

    override fun onEditCaptionClicked() {
        viewState.addEvent(
                SinglePhotoEvent.ShowEditCaption(
                        photoId = photoVmo?.id ?: -1,
                        caption = photoVmo?.comment ?: ""
                )
        )
    }

    override fun onMenuClicked() {
        viewState.addEvent(
                SinglePhotoEvent.ShowMenuEvent()
        )
    }

    override fun onPhotoRectChanged(rect: RectF) {
        viewModelScope.launch {
            photoRectChangeFlow.emit(
                    RectangleF(rect)
            )
        }
    }

    @VisibleForTesting
    internal fun processPhotoRectChange(rect: RectangleF) {
        // A zero-width first rect is not taken as the baseline, and the let below then does
        // nothing.
        if (initialPhotoRect == null && rect.width() > 0) {
            initialPhotoRect = rect
            isPhotoZoomedIn = false
            return
        }
        initialPhotoRect?.let {
            // This check comes before the width check, so returning to the baseline's rounded
            // edges resets the zoom. For example, with a baseline of 0..1080, a zoomed rect of
            // 0..2000 is wider and emits PhotoZoomIn; a later rect of 0.4..1079.6 rounds to 0 and
            // 1080 and emits PhotoZoomReset.
            if (isPhotoZoomedIn && it.left.roundToInt() == rect.left.roundToInt() && it.right.roundToInt() == rect.right.roundToInt()) {
                isPhotoZoomedIn = false
                viewState.addEvent(
                        SinglePhotoEvent.PhotoZoomReset()
                )
                return
            }

            // Widths are rounded before they are compared, so a change of under half a pixel is
            // not treated as a zoom.
            if (it.width().roundToInt() < rect.width().roundToInt()) {
                isPhotoZoomedIn = true
                viewState.addEvent(
                        SinglePhotoEvent.PhotoZoomIn()
                )
            }
        }
    }

    override fun start() {
        // The next rect with positive width becomes the new baseline. The zoomed-in flag is left
        // as it is until that rect arrives.
        initialPhotoRect = null
    }
}
