/*
 * Add-photo screen state; the defaults describe an idle screen with no photo or user.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto

data class MainState(
    val isLoading: Boolean = false,
    val photoDetailsVmo: PhotoDetailsVmo = PhotoDetailsVmo(),
    val profilePhotoUrl: String? = null,
    val username: String? = null,
)
