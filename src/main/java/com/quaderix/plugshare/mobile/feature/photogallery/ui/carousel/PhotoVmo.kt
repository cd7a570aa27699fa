/*
 * Holds one photo ready for display, with its date already formatted as text; Parcelable lets it
 * travel in a Bundle.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoVmo(
    val id: Int,
    val photoUrl: String,
    val creatorId: Int,
    val comment: String,
    val dateText: String,
    val imageTransitionName: String
) : Parcelable
