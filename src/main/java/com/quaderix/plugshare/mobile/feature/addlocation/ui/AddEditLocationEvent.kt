package com.quaderix.plugshare.mobile.feature.addlocation.ui

import androidx.annotation.StringRes
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo

/**
 * One-off events of the add/edit location flow, run by AddEditLocationActivity and its fragments.
 */
sealed class AddEditLocationEvent : BaseUIEvent() {

    class NavigateToNearby : AddEditLocationEvent()

    class NavigateToDetails : AddEditLocationEvent()

    class ShowAddStationDialog : AddEditLocationEvent()

    class ShowIncompleteDialog : AddEditLocationEvent()

    data class MoveCameraTo(
        val latLng: LatLng,
        val animate: Boolean,
    ) : AddEditLocationEvent()

    data class ShowToast(
        @StringRes val messageResId: Int,
        val duration: Int,
    ) : AddEditLocationEvent()

    data class ShowSnackbar(
        @StringRes val messageResId: Int,
    ) : AddEditLocationEvent()

    data class ShowReportLocation(
        val locationTrackingInfo: LocationTrackingInfo,
    ) : AddEditLocationEvent()

    /**
     * Ends the flow; result is the saved location, and tagOnMap asks the map to show it.
     */
    data class FinishWithResult(
        val success: Boolean,
        val result: PSLocation? = null,
        val tagOnMap: Boolean = false,
    ) : AddEditLocationEvent()

    data class FinishWithMessage(
        val success: Boolean,
        @StringRes val messageResId: Int,
    ) : AddEditLocationEvent()
}
