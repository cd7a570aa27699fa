package com.quaderix.plugshare.mobile.feature.map.filters.vehicleplugs

import androidx.annotation.DrawableRes
import com.quaderix.plugshare.core.data.model.Outlet

/**
 * Outlet paired with its saved filter state, read once when the list was built, and its icon.
 */
data class OutletFilter(val outlet: Outlet, val checked: Boolean, @DrawableRes val iconSrc: Int)
