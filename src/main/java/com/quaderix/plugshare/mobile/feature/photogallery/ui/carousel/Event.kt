/*
 * Carousel event asking the view to show the photo at index.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import com.quaderix.plugshare.core.app.BaseUIEvent

sealed class Event : BaseUIEvent() {
    data class ShowPhotoAtIndexEvent(val index: Int) : Event()
}
