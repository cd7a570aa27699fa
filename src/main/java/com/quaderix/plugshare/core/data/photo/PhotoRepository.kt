/*
 * Exposes photo deletion and caption updates as suspend functions, each sending its photoService
 * call through executeApiCall.
 */
package com.quaderix.plugshare.core.data.photo

import com.quaderix.plugshare.core.data.api.PhotoService
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.model.PhotoCaptionUpdate

class PhotoRepository(
    private val photoService: PhotoService
) {
    suspend fun deletePhoto(photoId: Int) {
        // The result is not returned, so callers get Unit whatever the service call yields.
        executeApiCall {
            photoService.deletePhoto(photoId)
        }
    }

    suspend fun updatePhoto(photoId: Int, update: PhotoCaptionUpdate): Photo {
        return executeApiCall {
            photoService.updatePhoto(photoId, update)
        }
    }
}
