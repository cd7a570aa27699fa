/*
 * Wraps PhotoService calls for listing, uploading, deleting and recaptioning a location's photos,
 * running each through executeApiCall. An upload becomes a multipart request: the file as one
 * part, plus an optional comment and a map of coordinates.
 */
package com.quaderix.plugshare.core.data.photo.repository

import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.photo.api.PhotoService
import com.quaderix.plugshare.core.data.photo.model.PhotoCaptionUpdate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class PhotoRepository(private val photoService: PhotoService) {

    suspend fun getPhotos(locationId: Int): List<Photo> = executeApiCall { photoService.getPhotos(locationId) }

    suspend fun addPhoto(locationId: Int, userId: Int, photoFile: File, comment: String?, userLocation: GeoJsonCoordinate?): Photo {
        return executeApiCall {
            // The part is declared image/jpeg whatever the file's real format, and is sent under
            // the form field "photo" with the file's own name.
            val requestFile = photoFile.asRequestBody("image/jpeg".toMediaType())
            val photoPart = MultipartBody.Part.createFormData("photo", photoFile.name, requestFile)
            // With no user location an empty map is sent, not null; for example (51.5, -0.1)
            // becomes latitude=51.5, longitude=-0.1.
            val locationMap = userLocation?.let { mapOf("latitude" to it.latitude, "longitude" to it.longitude) } ?: emptyMap()
            photoService.addPhotoToLocation(locationId, userId, photoPart, comment, locationMap)
        }
    }

    /**
     * Returns nothing, because the service response is discarded.
     */
    suspend fun deletePhoto(photoId: Int) {
        executeApiCall { photoService.deletePhoto(photoId) }
    }

    suspend fun updatePhoto(photoId: Int, updateData: PhotoCaptionUpdate): Photo = executeApiCall {
        photoService.updatePhoto(photoId, updateData)
    }
}
