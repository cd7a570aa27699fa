/*
 * Fills one trip warning list row from a TripWarning. Warning type 1 or 2 picks the title and
 * detail strings. The start and end location names are formatted into a third view for every
 * warning.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview

import com.quaderix.plugshare.core.data.trips.model.TripWarning
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.databinding.ListItemTripWarningBinding

class WarningsViewHolder(private val warningBinding: ListItemTripWarningBinding) {

  fun bind(warning: TripWarning) {
    val context = warningBinding.root.context
    // Only types 1 and 2 set text. Any other type is logged through Monitoring, and the title and
    // detail are left as they were.
    when (warning.warningType) {
      1 -> {
        warningBinding.warningType.setText(R.string.warning_type_title_no_chargers)
        warningBinding.warningDetail.setText(R.string.warning_type_detail_no_chargers)
      }
      2 -> {
        warningBinding.warningType.setText(R.string.warning_type_title_no_fast_chargers)
        warningBinding.warningDetail.setText(R.string.warning_type_detail_no_fast_chargers)
      }
      else -> {
        Monitoring.log("Unhandled warning type: ${warning.warningType}")
      }
    }

    warningBinding.startEndLocations.text = context.getString(
        R.string.format_warning_start_end,
        warning.startLocation.name,
        warning.endLocation.name
      )
  }
}
