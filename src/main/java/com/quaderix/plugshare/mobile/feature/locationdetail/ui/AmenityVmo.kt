/*
 * One amenity row: a type key for diffing, a label and an optional icon.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.DrawableRes

internal data class AmenityVmo(
    val type: Int,
    val text: String,
    @DrawableRes val drawableResId: Int?,
)
