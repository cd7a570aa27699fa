package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

/**
 * One photo page: the photo, and its author's avatar and name once they are looked up. canDelete
 * is true only for the signed-in author, who gets the photo menu.
 */
data class SinglePhotoMainState(
    val photoVmo: PhotoVmo? = null,
    val profilePhotoUrl: String? = null,
    val displayName: String? = null,
    val canDelete: Boolean = false,
)
