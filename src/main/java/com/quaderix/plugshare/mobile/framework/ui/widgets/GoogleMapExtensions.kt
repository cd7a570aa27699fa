package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.view.View
import android.widget.ImageView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Extension functions on [SupportMapFragment] that move or animate the map camera, either on a
 * provided [GoogleMap] or on the fragment's map once it is ready, so callers can focus on map
 * behavior e.g. "move to location and zoom".
 */

// This is the value of the Google watermark tag provided by Google
private const val GOOGLE_WATERMARK_TAG = "GoogleWatermark"

/**
 * Used by moveMapToLocationAndZoom when no zoom is given.
 */
private const val DEFAULT_ZOOM = 13f

fun SupportMapFragment.moveMapToCameraPosition(
    cameraPosition: CameraPosition,
    animate: Boolean,
    map: GoogleMap? = null
) {
    moveOrAnimate(animate, map) {
        CameraUpdateFactory.newCameraPosition(cameraPosition)
    }
}

fun SupportMapFragment.moveMapToLocation(
    latitude: Double,
    longitude: Double,
    animate: Boolean,
    map: GoogleMap? = null
) {
    moveOrAnimate(animate, map) {
        CameraUpdateFactory.newLatLng(LatLng(latitude, longitude))
    }
}

fun SupportMapFragment.moveMapToLocationAndZoom(
    latitude: Double,
    longitude: Double,
    animate: Boolean,
    zoom: Float = DEFAULT_ZOOM,
    map: GoogleMap? = null
) {
    moveOrAnimate(animate, map) {
        CameraUpdateFactory.newLatLngZoom(
            LatLng(latitude, longitude),
            zoom
        )
    }
}

fun SupportMapFragment.moveMapToBounds(
    bounds: LatLngBounds,
    animate: Boolean = false,
    padding: Int = 0,
    map: GoogleMap? = null
) {
    moveOrAnimate(animate, map) {
        // Fits the bounds to the map view's measured size, falling back to the whole display size
        // so this works before the map is laid out. Padding is in pixels on each side.
        val width = view?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val height = view?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
    }
}

/**
 * The update is built inside runWithMap, after a map exists, because CameraUpdateFactory can only
 * be used once the maps library is initialized.
 */
fun SupportMapFragment.moveOrAnimate(
    animate: Boolean,
    map: GoogleMap? = null,
    createCameraUpdate: () -> CameraUpdate
) {
    runWithMap(map) {
        val cameraUpdate = createCameraUpdate()
        if (animate) {
            it.animateCamera(cameraUpdate)
        } else {
            it.moveCamera(cameraUpdate)
        }
    }
}

/**
 * Does the action with a provided map if not null, otherwise waits for the fragment's map via
 * getMapAsync and runs the action when ready.
 */
fun SupportMapFragment.runWithMap(map: GoogleMap? = null, action: (map: GoogleMap) -> Unit) {
    if (map != null) {
        action(map)
    } else {
        // The action runs later, once the map is ready, not before this returns.
        this.getMapAsync { googleMap ->
            action(googleMap)
        }
    }
}

/**
 * onWatermarkHidden is called only when the watermark is found with its drawable set. Otherwise
 * nothing happens, so callers may call again after later layout passes.
 */
fun View.hideGoogleWatermark(onWatermarkHidden: () -> Unit) {
    // The watermark ImageView may be present without its drawable (the actual Google logo),
    // so it is only hidden once the drawable is set.
    val watermark = this.findViewWithTag<ImageView>(GOOGLE_WATERMARK_TAG)

    if (watermark != null) {
        watermark.drawable?.let {
            watermark.visibility = View.GONE
            onWatermarkHidden.invoke()
        }
    }
}
