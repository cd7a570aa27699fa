/*
 * Immutable float rectangle copied from a RectF, whose width is right minus left, so left 10 and
 * right 30 give 20.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.graphics.RectF

data class RectangleF(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    constructor(rect: RectF) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun width() = right - left
}
