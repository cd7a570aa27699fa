/*
 * Immutable list of warnings that the warnings dialog displays.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.data.trips.model.TripWarning

internal data class WarningsDialogState(val warnings: List<TripWarning> = emptyList())
