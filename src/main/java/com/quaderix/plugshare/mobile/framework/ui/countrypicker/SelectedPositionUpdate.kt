/*
 * Records a country selection change: nullable old position, new position and selected code.
 */
package com.quaderix.plugshare.mobile.framework.ui.countrypicker

data class SelectedPositionUpdate(
    val oldPosition: Int?,
    val newPosition: Int,
    val selectedCountryCode: String?,
)
