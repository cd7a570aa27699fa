/*
 * Screen state with defaults: an empty location name, no grid blocks and no profile photo URL.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock

data class MainState(
    val locationName: String = "",
    val photoGridBlocks: List<PhotoGridBlock> = emptyList(),
    val profilePhotoUrl: String? = null,
)
