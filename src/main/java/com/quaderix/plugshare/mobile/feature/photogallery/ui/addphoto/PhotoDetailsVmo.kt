/*
 * Holds the optional image URI and comment text for a photo being added.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto

import android.net.Uri

data class PhotoDetailsVmo(
    val photoUri: Uri? = null,
    val photoComment: String? = null,
)
