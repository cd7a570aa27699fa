/*
 * Caption editor state; isBusy is true while a caption save runs.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

data class EditCaptionMainState(val isBusy: Boolean = false)
