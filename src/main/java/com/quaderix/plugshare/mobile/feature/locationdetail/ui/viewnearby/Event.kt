/*
 * One-off UI events for the nearby map screen; since Event is sealed, a when over it can be
 * exhaustive.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby

import com.google.android.gms.maps.model.CameraPosition
import com.quaderix.plugshare.core.app.BaseUIEvent
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo

sealed class Event : BaseUIEvent() {

	data class MoveMapToCameraPositionEvent(val cameraPosition: CameraPosition, val isAnimate: Boolean) : Event()
	data class LaunchDirectionsEvent(val latitude: Double, val longitude: Double, val trackingInfo: LocationTrackingInfo) : Event()

	/**
	 * Carries no data, so it is a plain class, and two instances never compare equal.
	 */
	class NavigateBackEvent : Event()
}
