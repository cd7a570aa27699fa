/*
 * Drives a location photo gallery screen: one MutableStateFlow of ViewState holds a main state
 * that moves from Unloaded to Loaded, plus one-off events that tell the view to show the grid, the
 * carousel or a snack bar. loadPhotos starts things, using photos passed in or fetching them from
 * the repository, and onPhotosLoaded picks the first screen from selectedPhotoId. Later UI
 * callbacks and deletePhoto change state only once it is Loaded, through updateMainStateLoaded,
 * which like updateMainState retries a compare-and-set loop so concurrent updates are not lost.
 * The tracking methods send monitoring events built from the location tracking info.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.core.data.photo.repository.PhotoRepository
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A negative selectedPhotoId means no photo was chosen, so the grid opens first; locationId and
 * locationName are copied into every grid event this class emits.
 */
internal class PhotoGalleryViewModelImpl(
    private val photoRepository: PhotoRepository,
    private val locationId: Int,
    private val locationName: String,
    private val selectedPhotoId: Int,
    private val stringProvider: StringProvider,
    private val locationTrackingInfo: LocationTrackingInfo,
) : PhotoGalleryViewModel, ViewModel() {

    /**
     * Starts as Unloaded; fetchLocationPhotos sets Unloaded(true) while the request runs and
     * Unloaded(false) after a failure.
     */
    override val viewState: MutableStateFlow<ViewState<GalleryMainState, Event>> =
        MutableStateFlow(ViewState(GalleryMainState.Unloaded()))

    private fun fetchLocationPhotos() {
        // Runs in viewModelScope, so the request ends with the ViewModel; any exception thrown
        // while fetching or applying the photos is logged and turned into a network error snack
        // bar instead of crashing.
        viewModelScope.launch {
            try {
                updateMainState(
                    mainState = { GalleryMainState.Unloaded(true) },
                )
                val photos = photoRepository.getPhotos(locationId)
                onPhotosLoaded(photos)
            } catch (ex: Exception) {
                Log.e(TAG, "start: ", ex)
                updateMainState(
                    mainState = { GalleryMainState.Unloaded(false) },
                    event = Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
                        ),
                    ),
                )
            }
        }
    }

    private fun onPhotosLoaded(photos: List<Photo>) {
        // Chooses the first screen: for example, photos with ids 7, 9 and 12 and selectedPhotoId 9
        // give the carousel at index 1, while selectedPhotoId -1 or an id such as 40 that is not
        // in the list both fall back to the grid.
        val targetEvent = if (selectedPhotoId < 0) {
            Event.ShowPhotoGridEvent(
                locationId = locationId,
                locationName = locationName,
            )
        } else {
            photos.find { it.id == selectedPhotoId }?.let {
                val photoIndex = photos.indexOf(it)
                Event.ShowPhotoCarouselEvent(
                    index = photoIndex,
                    isInitialView = true,
                )
            } ?: Event.ShowPhotoGridEvent(
                locationId = locationId,
                locationName = locationName,
            )
        }

        // Replaces whatever main state exists with Loaded and adds the chosen navigation event in
        // the same compare-and-set, so the photos and the navigation arrive together.
        updateMainState(
            targetEvent,
            mainState = {
                GalleryMainState.Loaded(
                    photos = photos,
                    isBusy = false,
                )
            },
        )
    }

    /**
     * Lock-free update: reads the current value, builds the new main state from the lambda (a null
     * result keeps the old one), optionally adds an event, then starts over if another update
     * changed viewState in between. The lambda may therefore run more than once and should not
     * have side effects.
     */
    private fun updateMainState(
        event: Event? = null,
        mainState: (GalleryMainState) -> GalleryMainState?,
    ) {
        do {
            val value = viewState.value

            val state = value
                .takeIf { it.mainState is GalleryMainState }
                ?: break

            val newState = mainState(state.mainState)
                ?.let { state.update(it) }
                ?: state

            val newStateWithEvent = event?.let { newState.addEvent(viewState, it) } ?: newState
        } while (!viewState.compareAndSet(value, newStateWithEvent))
    }

    /**
     * Same retry loop as updateMainState, but it exits without writing unless the main state is
     * already Loaded, so callbacks that arrive before photos load are dropped together with any
     * event passed with them.
     */
    private fun updateMainStateLoaded(
        event: Event? = null,
        mainState: (GalleryMainState.Loaded) -> GalleryMainState.Loaded?,
    ) {
        do {
            val value = viewState.value

            val state = value
                .takeIf { it.mainState is GalleryMainState.Loaded }
                ?: break

            val newState = mainState(state.mainState as GalleryMainState.Loaded)
                ?.let { state.update(it) }
                ?: state

            val newStateWithEvent = event?.let { newState.addEvent(viewState, it) } ?: newState
        } while (!viewState.compareAndSet(value, newStateWithEvent))
    }

    override fun loadPhotos(photos: List<Photo>?) {
        // If this is the initial load, fetch the photos based on the
        // arguments or the current main state.
        if (viewState.value.mainState is GalleryMainState.Loaded) {
            // Once Loaded, later calls are ignored, so the loaded list and any deletions or edits
            // made since are kept.
            return
        }
        // Null and empty input both trigger a network fetch; a non-empty list is used as is,
        // without contacting the repository.
        if (photos.isNullOrEmpty()) {
            fetchLocationPhotos()
        } else {
            onPhotosLoaded(photos)
        }
    }

    override fun onPhotoGridItemClick(position: Int, itemImageView: View, transitionName: String) {
        // Opens the carousel at the tapped grid position, passing the tapped view and transition
        // name with the event, and marks details as shown; nothing happens unless Loaded.
        updateMainStateLoaded(
            event = Event.ShowPhotoCarouselEvent(
                index = position,
                isInitialView = false,
                itemImageView = itemImageView,
                transitionName = transitionName,
            ),
            mainState = {
                it.copy(
                    isSinglePhotoDetailsShown = true,
                )
            },
        )
    }

    override fun onSinglePhotoViewTapped() {
        // The toggled value is computed from this snapshot outside the update lambda, so if the
        // loop retries it still writes the inverse of the value read here.
        val mainState = viewState.value.mainState as? GalleryMainState.Loaded ?: return
        val isSinglePhotoDetailsShown = mainState.isSinglePhotoDetailsShown.not()
        updateMainStateLoaded(mainState = {
            it.copy(isSinglePhotoDetailsShown = isSinglePhotoDetailsShown)
        })
    }

    /**
     * Zooming in hides the details if shown and disables carousel swipe until
     * onSinglePhotoViewZoomReset turns it back on.
     */
    override fun onSinglePhotoViewZoomIn() {
        val mainState = viewState.value.mainState as? GalleryMainState.Loaded ?: return
        var isSinglePhotoDetailsShown = mainState.isSinglePhotoDetailsShown

        if (isSinglePhotoDetailsShown) {
            // Hide the details before we zoom in (for the current singlePhotoView)
            isSinglePhotoDetailsShown = !isSinglePhotoDetailsShown
        }

        updateMainStateLoaded(mainState = {
            it.copy(
                isSinglePhotoDetailsShown = isSinglePhotoDetailsShown,
                isPhotoCarouselSwipeEnabled = false,
            )
        })
    }

    override fun onSinglePhotoViewZoomReset() {
        updateMainStateLoaded(mainState = {
            it.copy(isPhotoCarouselSwipeEnabled = true)
        })
    }

    /**
     * Marks busy before launching, so the view shows the busy state at once rather than after the
     * coroutine starts.
     */
    override fun deletePhoto(photoId: Int) {
        // Set deleting state to true.
        updateMainStateLoaded(
            mainState = {
                it.copy(isBusy = true)
            },
        )
        viewModelScope.launch {
            try {
                // After a successful delete, the photo with that id is filtered out, busy is
                // cleared and the grid is shown; PhotosModified and the success snack bar are then
                // added directly to viewState, outside the Loaded check.
                photoRepository.deletePhoto(photoId)
                // Update photos to exclude the deleted one,
                // set deleting state to false
                // and navigate back to grid.
                updateMainStateLoaded(
                    event = Event.ShowPhotoGridEvent(
                        locationId = locationId,
                        locationName = locationName,
                    ),
                    mainState = {
                        val updatedPhotos = it.photos.filterNot { photo -> photo.id == photoId }

                        it.copy(
                            isBusy = false,
                            photos = updatedPhotos,
                        )
                    },
                )
                // Notify the host that the photo was deleted
                // and display success message.
                viewState.addEvent(
                    Event.PhotosModified(),
                    Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            stringProvider.getString(R.string.message_delete_photo_success),
                        ),
                    ),
                )
            } catch (ex: Exception) {
                // Set deleting state to false and display error message.
                Log.e(TAG, "photoRepository.deletePhoto: ", ex)

                updateMainStateLoaded(
                    mainState = {
                        it.copy(isBusy = false)
                    },
                    event = Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            stringProvider.getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Emits only the grid event and leaves the main state untouched; it does not go through the
     * Loaded check.
     */
    override fun handleNavigateBackToGrid() {
        viewState.addEvent(
            Event.ShowPhotoGridEvent(
                locationId = locationId,
                locationName = locationName,
            ),
        )
    }

    override fun onPhotoUpdated(photo: Photo) {
        // Swaps in the updated photo by id and keeps list order; if no photo has that id the list
        // stays the same, but PhotosModified is still added while Loaded.
        updateMainStateLoaded(
            event = Event.PhotosModified(),
            mainState = { mainState ->
                mainState.copy(
                    photos = mainState.photos.map { existingPhoto ->
                        if (existingPhoto.id == photo.id) {
                            photo
                        } else {
                            existingPhoto
                        }
                    },
                )
            },
        )
    }

    override fun trackAddPhoto() {
        // Reports an add-photo tap with GALLERY as the source.
        Monitoring.track(
            event = AddPhotoTappedEvent(
                trackingInfo = locationTrackingInfo,
                addPhotoSource = AddPhotoTapped.AddPhotoSource.GALLERY,
            ),
        )
    }

    override fun trackPhotoTapped(photoTapSource: PhotoTapped.PhotoTapSource) {
        // Uses the same tracking info as trackAddPhoto, with the tap source supplied by the
        // caller.
        Monitoring.track(
            event = PhotoTappedEvent(
                trackingInfo = locationTrackingInfo,
                photoTapSource = photoTapSource,
            ),
        )
    }
}
