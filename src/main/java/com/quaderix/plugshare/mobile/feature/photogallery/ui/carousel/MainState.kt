/*
 * Carousel screen state: the photos to page through and an optional toolbar title.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

data class MainState(
    val photoVmoList: List<PhotoVmo>,
    val toolbarTitle: String? = null,
)
