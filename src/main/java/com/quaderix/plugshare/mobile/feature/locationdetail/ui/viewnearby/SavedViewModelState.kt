/*
 * Parcelable snapshot, generated by @Parcelize, of whether the summary card was closed and of an
 * optional map camera position.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import android.os.Parcelable
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedViewModelState(
	val isLocationSummaryCardClosed: Boolean = false,
	val cameraPosition: CameraPosition? = null
) : Parcelable
