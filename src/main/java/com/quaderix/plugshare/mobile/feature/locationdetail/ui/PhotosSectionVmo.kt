package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.data.model.Photo

/** VMO for photos section. */
data class PhotosSectionVmo(
  val thumbnails: List<Photo> = emptyList(),
  val remainingPhotosText: String? = null)
