/*
 * Holds one grid cell: its overall photo position, thumbnail URL and transition name.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.model

data class PhotoGridItem(
        val index: Int,
        val photoUrl: String,
        val imageTransitionName: String
)
