/*
 * Defines the closed set of one-off events the trip overview screen reacts to, each a subclass of
 * BaseUIEvent; because the class is sealed, a when over these events can be exhaustive without an
 * else branch.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonPolyline
import com.quaderix.plugshare.core.data.trips.model.TripWarning

sealed class TripOverviewEvent : BaseUIEvent() {
    data class StartLocationDetail(val locationId: Int) : TripOverviewEvent()
    data class ScrollCardsTo(val position: Int) : TripOverviewEvent()
    data class HighlightWaypoint(val position: Int) : TripOverviewEvent()
    data class FrameMapOnWarning(val start: LatLng, val end: LatLng) : TripOverviewEvent()
    /**
     * These are objects because they carry no data, so one shared instance serves every emission.
     */
    object ShowNetworkError : TripOverviewEvent()
    object ShowWarningsToast : TripOverviewEvent()
    data class ShowWarningsDialog(val warnings: List<TripWarning>) : TripOverviewEvent()
    data class DisplayWarnings(val polylines: List<GeoJsonPolyline>) : TripOverviewEvent()
}
