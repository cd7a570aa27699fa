package com.quaderix.plugshare.mobile.feature.map.filters.vehicleplugs

import com.quaderix.plugshare.core.data.model.Outlet

/**
 * Outlet paired with its saved filter state, read once when the list was built.
 */
data class OutletFilter(val outlet: Outlet, val isChecked: Boolean)
