package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import com.google.android.gms.maps.model.CameraPosition
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.domain.common.model.MapType
import kotlinx.coroutines.flow.StateFlow

/**
 * Starts from one location; afterwards the map camera is reported through onMapIdle each time the
 * map settles.
 */
interface ViewNearbyViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun initialize(initialLocation: PSLocation)

    fun onMapIdle(cameraPosition: CameraPosition)

    fun mapMarkerClicked()

    fun closeLocationSummaryCard()

    fun goBack()

    /**
     * onPause and onResume are meant to follow the host's lifecycle callbacks.
     */
    fun onPause()

    fun onResume()

    fun setMapType(mapType: MapType)

    fun openDirections()
}
