/*
 * Holds the map point and marker resource for the accuracy section, with buttons enabled and
 * feedback unsubmitted by default.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate

data class LocationAccuracyVmo(
    val locationCoordinate: GeoJsonCoordinate,
    val mapMarkerResId: Int,
    val isButtonsEnabled: Boolean = true,
    val isFeedbackSubmitted: Boolean = false
)
