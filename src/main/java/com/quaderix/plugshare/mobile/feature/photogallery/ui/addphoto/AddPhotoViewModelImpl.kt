/*
 * Prepares a picked or captured photo for upload to a location and then submits it. On
 * construction it writes a scaled copy of the source photo into a timestamped cache file and
 * copies its EXIF data onto that copy. It then points the preview at the copy, or posts an error
 * snackbar if the write failed. submitPhoto uploads that cached copy with the trimmed comment and
 * the device's last known location, then emits a finish event or an upload-error snackbar. All
 * state changes go through one MutableStateFlow, and clearing the view model deletes the cache
 * file and possibly the source photo.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.common.utils.copyExifDataFromPhotoUri
import com.quaderix.plugshare.common.utils.isUriFromFileProviderCache
import com.quaderix.plugshare.common.utils.writeScaledPhotoToFile
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.extensions.profilePhotoUrl
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.photo.repository.PhotoRepository
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

internal class AddPhotoViewModelImpl(
    private val locationId: Int,
    private val photoUri: Uri?,
    private val applicationContext: Context,
    private val userController: CognitoUserController,
    private val photoRepository: PhotoRepository,
    private val deviceLocationRepository: LocationDataSource,
    private val stringProvider: StringProvider,
) : ViewModel(), AddPhotoViewModel {

    /**
     * The initial state shows the original Uri as the preview along with the current user's avatar
     * and name; both are null when no user is signed in.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
        ViewState(
            MainState(
                photoDetailsVmo = PhotoDetailsVmo(photoUri),
                profilePhotoUrl = userController.user?.profilePhotoUrl(),
                username = userController.user?.displayName,
            )
        )
    )

    /**
     * The name is fixed at construction, so the file written in init is the one uploaded and the
     * one deleted in cleanupTempFiles.
     */
    private val tempPhotoFile = File(
        applicationContext.cacheDir,
        "IMG_${System.currentTimeMillis()}.jpg",
    )

    /**
     * Set only in init; submitPhoto refuses to upload while it is false.
     */
    private var isPhotoFileReady: Boolean = false

    init {
        // With no photo Uri the state keeps its defaults and no file is written, so
        // isPhotoFileReady stays false.
        if (photoUri != null) {
            updateMainState(
                state = { this.copy(isLoading = true) },
            )
            isPhotoFileReady = writeScaledPhotoToFile(
                context = applicationContext,
                sourceUri = photoUri,
                outputFile = tempPhotoFile,
                reqWidth = 1920,
                reqHeight = 1920,
            )
            if (isPhotoFileReady) {
                // This runs only after a successful write, so EXIF data is never copied onto a
                // missing or partial file.
                copyExifDataFromPhotoUri(applicationContext, photoUri, tempPhotoFile)
                // The preview switches to the scaled cache file, so the user sees exactly the file
                // that will be uploaded.
                updateMainState(
                    state = {
                        this.copy(
                            isLoading = false,
                            photoDetailsVmo = PhotoDetailsVmo(Uri.fromFile(tempPhotoFile)),
                        )
                    }
                )
            } else {
                updateMainState(
                    state = { this.copy(isLoading = false) },
                    event = Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            message = stringProvider.getString(R.string.general_error)
                        )
                    ),
                )
            }
        }
    }

    private fun deleteCachedCameraPhoto() {
        try {
            photoUri?.let {
                applicationContext.contentResolver.delete(photoUri, null, null)
            }
        } catch (e: Exception) {
            // Deletion failures are ignored
        }
    }

    // Applies the change to the main state and optionally queues an event, atomically on the flow
    private fun updateMainState(event: Event? = null, state: MainState.() -> MainState) {
        // The change applies only when mainState is a MainState; otherwise the view state is
        // returned unchanged and the event is dropped.
        viewState.update { current ->
            var updated = current
            val mainState = updated.mainState
            if (mainState is MainState) {
                updated = updated.update(mainState.state())
                if (event != null) {
                    updated = updated.addEvent(viewState, event)
                }
            }
            updated
        }
    }

    @VisibleForTesting
    internal fun cleanupTempFiles() {
        tempPhotoFile.delete()
        // The source Uri is deleted only when it comes from the app's FileProvider cache; photos
        // from anywhere else are left in place.
        if (photoUri.isUriFromFileProviderCache(applicationContext)) {
            deleteCachedCameraPhoto()
        }
    }

    override fun onCleared() {
        super.onCleared()
        cleanupTempFiles()
    }

    /**
     * Returns silently, with no state change, when there is no photo or no signed-in user.
     */
    override fun submitPhoto(comment: String?) {
        photoUri ?: return
        val user = userController.user ?: return
        // Loading is set before the coroutine starts, so the UI reflects it immediately.
        updateMainState(state = { this.copy(isLoading = true) })
        viewModelScope.launch {
            try {
                if (!isPhotoFileReady) {
                    updateMainState(
                        state = { this.copy(isLoading = false) },
                        event = Event.ShowSnackBarEvent(
                            ShowSnackBarEventConfig(
                                message = stringProvider.getString(R.string.general_error)
                            )
                        ),
                    )
                    return@launch
                }
                // For example, "  nice  " becomes "nice", while "   " or null becomes null, so no
                // empty comment is sent.
                val trimmedComment = comment?.trim()?.ifBlank { null }
                // A failed location lookup is ignored, and the photo is uploaded without a
                // coordinate.
                val coordinate = try {
                    deviceLocationRepository.getLastLocation()
                } catch (e: Exception) {
                    null
                }
                photoRepository.addPhoto(
                    locationId = locationId,
                    userId = user.id,
                    photoFile = tempPhotoFile,
                    comment = trimmedComment,
                    userLocation = coordinate,
                )
                // On success isLoading stays true, because the finish event ends the screen.
                viewState.addEvent(Event.FinishActivitySuccessfullyEvent())
            } catch (e: Exception) {
                // Any failure during the upload lands here; loading is cleared and an
                // upload-specific message replaces the general error.
                Log.e(this@AddPhotoViewModelImpl.TAG, "submitPhoto: ", e)
                updateMainState(
                    state = { this.copy(isLoading = false) },
                    event = Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            message = stringProvider.getString(
                                com.quaderix.plugshare.mobile.feature.photogallery.R.string.error_photo_upload
                            )
                        )
                    ),
                )
            }
        }
    }
}
