/*
 * Events sent to a map screen's view: close it, show a dialog, move the camera to a LatLng, or ask
 * for location permission.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig

sealed class MarkLocationEvent : BaseUIEvent() {
    class Finish : MarkLocationEvent()

    data class ShowDialogEvent(
        val config: ShowDialogEventConfig,
    ) : MarkLocationEvent()

    data class MoveCameraEvent(
        val latLng: LatLng
    ) : MarkLocationEvent()

    /**
     * A single object, as it carries no data.
     */
    data object RequestLocationPermissionEvent : MarkLocationEvent()
}
