/*
 * Lets the photo gallery feature get the intent for adding a photo to a location without referring
 * to AddPhotoActivity directly.
 */
package com.quaderix.plugshare.ui.photogallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.AddPhotoActivity
import com.quaderix.plugshare.mobile.feature.photogallery_api.PhotoGalleryFeatureNavigation

/**
 * Implementation of [PhotoGalleryFeatureNavigation].
 */
class PhotoGalleryFeatureNavigationImpl : PhotoGalleryFeatureNavigation {

    /**
     * Only builds the intent; the caller has to start it.
     */
    override fun getUploadPhotoIntent(context: Context, locationId: Int, photoUri: Uri): Intent {
        return AddPhotoActivity.newIntent(context, locationId, photoUri)
    }

}
