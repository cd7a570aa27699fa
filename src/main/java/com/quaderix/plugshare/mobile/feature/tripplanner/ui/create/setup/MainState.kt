/*
 * Immutable UI state for trip setup, holding endpoint labels and flags, vehicle range text, slider
 * values and a derived button flag.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.setup

import kotlin.ranges.ClosedFloatingPointRange

/**
 * The defaults describe an idle screen with no endpoints chosen.
 */
data class MainState(
    val isBusy: Boolean = false,
    val originLabel: String? = null,
    val destinationLabel: String? = null,
    val isOriginCurrentLocation: Boolean = false,
    val isDestinationCurrentLocation: Boolean = false,
    val destinationError: String? = null,
    val vehicleName: String = "",
    val vehicleRange: String = "",
    val rangeTitle: String = "",
    val selectedRange: String = "",
    val rangeFraction: Float = 0f,
    val sliderValue: Float = 0f,
    val sliderRange: ClosedFloatingPointRange<Float> = 0f..1f,
) {
    /**
     * Computed on each read, this is true only when both labels are set, there is no destination
     * error and the screen is not busy, so the defaults give false.
     */
    val isFindRoutesButtonEnabled: Boolean
        get() = originLabel != null && destinationLabel != null && destinationError == null && !isBusy
}
