/*
 * Groups every outlet across a list of stations into one OutletSummary for each distinct Outlet.
 * Each summary whose outlet has a configured short name then becomes a display item with a count
 * text, and the items are sorted by name. Outlets are matched by equality as map keys, so each
 * occurrence at any station is passed, together with its station, to processOutlet on the shared
 * summary.
 */
package com.quaderix.plugshare.mobile.framework.ui.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.quaderix.plugshare.core.app.model.OutletSummary
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.PlugSummaryVmo

@StabilityInferred(parameters = 0)
class CreatePlugSummariesUseCase(
    private val stringProvider: StringProvider,
    private val appConfig: AppConfig,
) {

    operator fun invoke(stations: List<Station>): List<PlugSummaryVmo> {

        val summaries = mutableMapOf<Outlet, OutletSummary>()

        for (station in stations) {
            for (outlet in station.outlets) {
                var summary = summaries[outlet]
                if (summary == null) {
                    summary = OutletSummary(outlet)
                    summaries[summary.outlet] = summary
                }
                summary.processOutlet(outlet, station)
            }
        }

        val out = mutableListOf<PlugSummaryVmo>()

        for (outletSummary in summaries.values) {

            // Outlets whose connector and power have no short name in the config are left out of
            // the result entirely.
            val name: String? = appConfig.getOutletShortName(outletSummary.outlet.connector,
                outletSummary.outlet.power)

            if (name != null) {
                out.add(PlugSummaryVmo(name,
                    if (outletSummary.numTotal == outletSummary.numUnknownOrNull) {
                        stringProvider.getQuantityString(R.plurals.common__location_outlet_plugs,
                            outletSummary.numTotal, outletSummary.numTotal)
                    } else {
                        stringProvider.getString(R.string.common__location_outlet_availability,
                            outletSummary.numAvailable, outletSummary.numTotal)
                    }))
            }
        }

        return out.toList().sortedBy { summary -> summary.name }
    }
}
