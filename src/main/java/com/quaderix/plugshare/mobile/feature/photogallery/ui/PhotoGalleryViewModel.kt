/*
 * Declares the contract the gallery screen works through: one StateFlow carrying main state plus
 * one-off events, and entry points for grid clicks, carousel zoom and tap gestures, loading,
 * deleting and updating photos, and tracking.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import android.view.View
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.data.model.Photo
import kotlinx.coroutines.flow.StateFlow

interface PhotoGalleryViewModel {
    val viewState: StateFlow<ViewState<GalleryMainState, Event>>
    fun onPhotoGridItemClick(
        position: Int,
        itemImageView: View,
        selectedItemTransitionName: String,
    )
    fun onSinglePhotoViewZoomReset()
    fun onSinglePhotoViewZoomIn()
    fun onSinglePhotoViewTapped()
    /**
     * The activity passes null here when no photo list extra was set, rather than relying on the
     * empty-list default.
     */
    fun loadPhotos(photos: List<Photo>? = emptyList())
    fun handleNavigateBackToGrid()
    fun deletePhoto(photoId: Int)
    fun onPhotoUpdated(photo: Photo)
    fun trackAddPhoto()
    fun trackPhotoTapped(source: PhotoTapped.PhotoTapSource)
}
