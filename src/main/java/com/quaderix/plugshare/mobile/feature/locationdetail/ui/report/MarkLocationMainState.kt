/*
 * Map screen state: an optional starting position, whether it has been handled, map type, and busy
 * flag.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

data class MarkLocationMainState(
    val initialLocation: LatLng? = null,
    val isInitialLocationHandled: Boolean = false,
    val mapType: Int = GoogleMap.MAP_TYPE_NORMAL,
    val isBusy: Boolean = false,
)
