/*
 * Drives the photo grid screen. A single state flow starts with the location name and the
 * signed-in user's profile photo, and it carries one-shot events for navigation, dialogs and
 * snackbars. Incoming photos are regrouped into blocks of six for the grid layout. Adding a photo
 * must first pass a sign-in and email-verification check; if no user is signed in, the action is
 * remembered and replayed by handleSignInResult after a successful login.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid

import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.BlockType
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridItem
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.flow.MutableStateFlow

class PhotoGridViewModelImpl(
        private val userController: CognitoUserController,
        private val locationId: Int,
        private val stringProvider: StringProvider,
        locationName: String
) : ViewModel(), PhotoGridViewModel {
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
            ViewState(
                    MainState(
                            locationName = locationName,
                            profilePhotoUrl = userController.user?.profilePhotoUrl()
                    )
            )
    )

    /**
     * Set only when the check sends the user to login; handleSignInResult reads it and then always
     * clears it.
     */
    private var pendingPostSignInAction: PostSignInAction? = null

    /**
     * Runs block only for a signed-in user with a verified email. Otherwise it emits login
     * navigation and records the action, or it shows the confirmation dialog, and block is
     * skipped.
     */
    private fun executeIfSignedInAndVerified(
            pendingPostSignInAction: PostSignInAction? = null,
            block: (user: User) -> Unit
    ) {
        val user = userController.user
        if (user == null) {
            this@PhotoGridViewModelImpl.pendingPostSignInAction = pendingPostSignInAction
            viewState.addEvent(Event.NavigateToLoginEvent())
        } else if (!userController.isUserEmailVerified()) {
            viewState.addEvent(Event.ShowRequireEmailConfirmationDialogEvent())
        } else {
            block(user)
        }
    }

    // Atomically replaces the main state with the transformed one and queues the optional event.
    private fun updateMainState(
            sideEffectEvent: Event? = null,
            transformer: MainState.() -> MainState?
    ) {
        // If another writer changed viewState between the read and compareAndSet, the loop
        // recomputes from the fresh value. A null from transformer keeps the main state, but the
        // event is still queued.
        do {
            val current = viewState.value
            var state = current
            val mainState = state.mainState
            // When the main state is not a MainState, nothing changes and the side-effect event is
            // dropped.
            if (mainState is MainState) {
                val newMainState = mainState.transformer()
                if (newMainState != null) {
                    state = state.update(newMainState)
                }
                if (sideEffectEvent != null) {
                    state = state.addEvent(viewState, sideEffectEvent)
                }
            }
        } while (!viewState.compareAndSet(current, state))
    }

    override fun addPhoto() {
        executeIfSignedInAndVerified(pendingPostSignInAction = PostSignInAction.AddPhoto) {
            viewState.addEvent(Event.AddPhotoEvent(locationId))
        }
    }

    override fun handleSignInResult(resultCode: Int) {
        // Any other result, such as a cancelled login, discards the pending action without
        // retrying it.
        if (resultCode == Activity.RESULT_OK && pendingPostSignInAction == PostSignInAction.AddPhoto) {
            // This goes through the check again, so a user whose email is still unverified gets
            // the confirmation dialog here.
            addPhoto()
        }
        pendingPostSignInAction = null
    }

    override fun loadPhotos(photos: List<Photo>) {
        updateMainState {
            copy(photoGridBlocks = mapPhotosToPhotoGridBlocks(photos))
        }
    }

    /**
     * Example: 14 photos with the default size give blocks of 6, 6 and 2, typed NORMAL, REVERSED
     * and INCOMPLETE, and item indexes run from 0 to 13 across the blocks. An empty list gives no
     * blocks, and chunked throws if the size is not positive.
     */
    @VisibleForTesting
    internal fun mapPhotosToPhotoGridBlocks(
            photos: List<Photo>,
            numberOfItemsPerBlock: Int = 6
    ) = photos.mapIndexed { index, photo ->
        PhotoGridItem(
                index = index,
                photoUrl = photo.thumbnail,
                imageTransitionName = photo.id.toString()
        )
    }.chunked(numberOfItemsPerBlock).mapIndexed { index, photoGridItems ->
        PhotoGridBlock(
                type = when (photoGridItems.size) {
                    // Full blocks alternate type by block position. A shorter final block is
                    // always INCOMPLETE.
                    numberOfItemsPerBlock -> if (index % 2 == 0) BlockType.NORMAL else BlockType.REVERSED
                    else -> BlockType.INCOMPLETE
                },
                photoGridItems = photoGridItems
        )
    }

    override fun onPhotoAdded() {
        viewState.addEvent(Event.ShowSnackBarEvent(ShowSnackBarEventConfig(stringProvider.getString(R.string.success_photo_upload))))
    }

}
