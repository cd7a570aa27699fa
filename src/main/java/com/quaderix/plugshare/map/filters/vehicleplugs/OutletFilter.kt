package com.quaderix.plugshare.map.filters.vehicleplugs

import com.brarator.plugshare.data.model.Outlet

/**
 * Outlet paired with its saved filter state, read once when the list was built.
 */
data class OutletFilter(val outlet: Outlet, val isChecked: Boolean)
