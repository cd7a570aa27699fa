/*
 * Maps a list of photos into display models plus a "position of total" toolbar title, and
 * publishes both through one state flow. loadPhotos builds the models and title, writes them into
 * the state, then emits an event to scroll to the remembered index if that index exists.
 * onPhotoSelected stores the new index first and then rebuilds the title from it. Every state
 * change goes through updateMainState.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import androidx.lifecycle.ViewModel
import com.quaderix.plugshare.core.app.MainStateAwareViewState
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.mobile.feature.photogallery.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * lastIndexSelected is zero-based, and the default of 0 points at the first photo.
 */
class PhotoCarouselViewModelImpl(
    private val stringProvider: StringProvider,
    private var lastIndexSelected: Int = 0
) : ViewModel(), PhotoCarouselViewModel {

    override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
        MutableStateFlow(ViewState(MainState(emptyList())))

    private val dateTimeFormatter =
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)

    /**
     * The position is shown one-based, so index 2 with 5 photos passes 3 and 5 to the format
     * string.
     */
    private fun makeToolbarTitle(totalCount: Int): String =
        stringProvider.getString(
            R.string.format_photo_carousel_title,
            lastIndexSelected.plus(1),
            totalCount
        )

    /**
     * Dates are rendered in the device's default time zone in short localized form. The transition
     * name is the id as text, so id 42 gives "42".
     */
    private fun mapPhotosToPhotoVmoList(photos: List<Photo>): List<PhotoVmo> = photos.map {
        PhotoVmo(
            id = it.id,
            photoUrl = it.url,
            creatorId = it.userId,
            comment = it.caption,
            dateText = dateTimeFormatter.format(
                LocalDateTime.ofInstant(
                    it.createdAt.toInstant(),
                    ZoneId.systemDefault()
                )
            ),
            imageTransitionName = it.id.toString()
        )
    }

    private fun updateMainState(
        event: Event? = null,
        transformation: MainState.() -> MainState
    ) {
        // If the main state is not MainState, the state is returned unchanged and the event is
        // dropped.
        viewState.update { current ->
            var state = current
            val mainState = state.mainState
            // Only transform when the current main state is this screen's state
            if (mainState is MainState) {
                // The transformation's result replaces the main state before any event is
                // attached, so the event is added to the already updated state.
                state = state.update(transformation(mainState))
                if (event != null) {
                    state = state.addEvent(viewState, event)
                }
            }
            state
        }
    }

    override fun loadPhotos(photos: List<Photo>) {
        val photoVmoList = mapPhotosToPhotoVmoList(photos)
        val title = makeToolbarTitle(photoVmoList.size)
        updateMainState {
            copy(photoVmoList = photoVmoList, toolbarTitle = title)
        }

        // This guards the scroll event: with 5 photos, an index of 5 or -1 emits nothing, and an
        // empty list never emits.
        if (lastIndexSelected >= 0 && lastIndexSelected < photos.size) {
            viewState.addEvent(Event.ShowPhotoAtIndexEvent(lastIndexSelected))
        }
    }

    override fun onPhotoSelected(lastIndexSelected: Int) {
        // The field must be set before the title is rebuilt, because makeToolbarTitle reads it.
        this.lastIndexSelected = lastIndexSelected
        updateMainState {
            copy(toolbarTitle = makeToolbarTitle(viewState.value.mainState.photoVmoList.size))
        }
    }
}
