/*
 * Holds the icon, text and view-all flag for one activity row.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import androidx.annotation.DrawableRes

data class MyActivityVmo(
	@DrawableRes val iconResId: Int,
	val text: String,
	val showViewAllButton: Boolean,
)
