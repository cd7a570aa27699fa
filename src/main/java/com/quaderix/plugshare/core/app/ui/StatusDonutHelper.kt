/*
 * Works out the drawing measurements for a status donut marker from its intrinsic size and marker
 * stats, filling a fresh Specs through the private specs builder. generateRect then reads the
 * center, radius and outlineRatio from those Specs to build the square bounds of the ring, so
 * specs from generateSpecs come first.
 */
package com.quaderix.plugshare.core.app.ui

import android.graphics.RectF

internal object StatusDonutHelper {
    fun generateSpecs(statusDonut: StatusDonutMarker) = specs {
        width = statusDonut.intrinsicWidth.toFloat()
        height = statusDonut.intrinsicHeight.toFloat()

        centerX = minOf(height, width) / 2f
        centerY = minOf(width, height) / 2f

        val min = minOf(2f * centerX, 2f * centerY)
        radius = min / 2f

        // A zero total yields one full 360-degree segment instead of dividing by zero; a total of
        // 4 gives 90 degrees per segment.
        singleSegmentAngle = if (statusDonut.markerStats.total != 0)
            360f / statusDonut.markerStats.total else
            360f

        // Wrench info
        svgScaleX = width / MARKER_WIDTH
        svgScaleY = height / MARKER_HEIGHT
        // Centers the scaled wrench horizontally within the shorter side of the marker.
        wrenchX = (minOf(height, width) - WRENCH_WIDTH * svgScaleX) / 2f
        wrenchY = radius - (WRENCH_HEIGHT * svgScaleY) / 2f

        // Text info
        textSize = generateTextSizeBasedOffOfTotal(
            statusDonut.markerStats.total,
            width,
            height
        )
        total = statusDonut.markerStats.total
    }

    fun generateRect(specs: StatusDonutMarker.Specs) = RectF(
        specs.centerX - specs.radius * specs.outlineRatio,
        specs.centerY - specs.radius * specs.outlineRatio,
        specs.centerX + specs.radius * specs.outlineRatio,
        specs.centerY + specs.radius * specs.outlineRatio
    )

    private fun generateTextSizeBasedOffOfTotal(
        total: Int,
        width: Float,
        height: Float
    ): Float {
        // Totals of 99 or more use the smaller ratio, so on a 100 by 100 marker the text size
        // drops from 40 to 30.
        val totalRatio = if (total >= 99) 0.3f else 0.4f
        return minOf(width, height) * totalRatio
    }

    private inline fun specs(block: StatusDonutMarker.Specs.() -> Unit) =
        StatusDonutMarker.Specs().apply(block)
}
