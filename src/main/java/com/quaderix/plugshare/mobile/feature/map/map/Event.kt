/*
 * Sealed set of events that the map feature hands to its UI layer, each variant carrying only the
 * data its handler needs, such as camera targets, bounds, search endpoints or dialog settings.
 * Because the hierarchy is sealed, a `when` over Event can cover every variant without an else
 * branch.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import androidx.annotation.StringRes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.data.model.SearchResult
import com.quaderix.plugshare.mobile.feature.map.filters.MapRegion
import com.quaderix.plugshare.mobile.framework.ui.dialog.ShowDialogEventConfig

sealed class Event : BaseUIEvent() {
    /**
     * Variants with no fields are plain classes, so each instance equals only itself, while data
     * class variants compare by their properties.
     */
    class RequestLocationPermissionEvent : Event()

    class ShowConsentManagementScreen : Event()

    /**
     * The exception lets the receiver start its resolution, prompting the user to change location
     * settings.
     */
    data class CheckLocationSettingsEvent(
        val exception: ResolvableApiException,
    ) : Event()

    data class MoveMapToCameraPositionEvent(
        val cameraPosition: CameraPosition,
        val isAnimate: Boolean,
    ) : Event()

    data class MoveMapToCoordinatesEvent(
        val latLng: LatLng,
        val isZoom: Boolean,
        val isAnimate: Boolean,
    ) : Event()

    data class MoveMapToBoundsEvent(
        val bounds: LatLngBounds,
        val isAddPadding: Boolean,
        val isAnimate: Boolean,
    ) : Event()

    data class OpenSearchEvent(
        val bounds: LatLngBounds,
    ) : Event()

    class ShowAddLocation : Event()

    /**
     * userLocation is nullable, so the receiver must handle an unknown position.
     */
    class OpenStartRouteSearchEvent(
        val userLocation: LatLng?,
    ) : Event()

    class OpenEditRouteSearchEvent(
        val origin: SearchResult,
        val destination: SearchResult,
    ) : Event()

    data class OpenFiltersEvent(
        val region: MapRegion?,
    ) : Event()

    data class OpenLocationDetailsEvent(
        val locationId: Int,
    ) : Event()

    data class ShowToastEvent(
        @StringRes val resId: Int,
        val duration: Int,
    ) : Event()

    data class StartSignInSignUpEvent(
        val registerPlacement: AccountRegistration.RegisterPlacement?,
    ) : Event()

    class ShowSettings : Event()

    data class ShowErrorDialogEvent(
        val config: ShowDialogEventConfig,
    ) : Event()

    class DefaultOnBackPressed : Event()
}
