/*
 * Holds the photo grid screen's state, with an empty name, no grid blocks and no profile photo URL
 * by default.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid

import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock

data class MainState(
    val locationName: String = "",
    val photoGridBlocks: List<PhotoGridBlock> = listOf(),
    val profilePhotoUrl: String? = null,
)
