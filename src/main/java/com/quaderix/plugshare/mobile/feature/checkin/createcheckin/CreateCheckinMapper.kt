/*
 * Turns raw check-in inputs into choice lists for the create-check-in screen. Parallel label and
 * value arrays become duration and problem choices. Stations are filtered by network and name.
 * Outlets are kept only where the config supplies a short name. The mapper holds no state beyond
 * its two injected providers, so its methods can be called in any order.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin

import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.checkin.R

class CreateCheckinMapper(
    private val appConfig: AppConfig,
    private val stringProvider: StringProvider
) {

    fun toDurationChoiceList(
        durationLabels: Array<String>,
        durationValues: IntArray
    ): List<DurationChoice> {
        // zip would silently drop the tail of the longer array, so a size mismatch is rejected up
        // front; e.g. 3 labels with 2 values throws instead of yielding 2 choices.
        if (durationLabels.size != durationValues.size) {
            throw IllegalArgumentException("durationLabels and durationValues should be the same size")
        }

        // Pair each label with its value
        return durationLabels.zip(durationValues.toTypedArray()) { label, value ->
            DurationChoice(value, label)
        }
    }

    fun toStationChoiceList(stations: List<Station>): List<StationChoice> {

        // Each entry of the string-array resource becomes a choice with a null id, which marks it
        // as not tied to a real station.
        val nonNamedStationNames =
            stringProvider.getStringArray(R.array.non_station_choices_array).map {
                StationChoice(null, it)
            }

        val namedStations = stations.mapNotNull { station ->
            val name = station.name
            // A station is kept only if its network is listed in the config and it has a name;
            // e.g. a named station on an unlisted network is dropped.
            if (appConfig.networksForPopulatingReviewStationData.contains(station.networkId) && name != null) {
                StationChoice(station.id, name)
            } else {
                null
            }
        }

        // Named stations come first, followed by the non-station choices. Without any named
        // station no choices are offered at all.
        return if (namedStations.isNotEmpty()) {
            namedStations + nonNamedStationNames
        } else {
            emptyList()
        }
    }

    fun toOutletChoiceList(outlets: List<Outlet>): List<OutletChoice> =
        outlets.mapNotNull { outlet ->
            val outletShortName = appConfig.getOutletShortName(outlet.connector, outlet.power)
            // Outlets whose connector and power give no short name are dropped. Kept choices carry
            // only the connector, so several choices can share one connector.
            if (outletShortName != null) {
                OutletChoice(outlet.connector, outletShortName)
            } else {
                null
            }
        }

    fun toProblemChoiceList(
        problemLabels: Array<String>,
        problemValues: IntArray
    ): List<ProblemChoice> {
        // Same size check as in toDurationChoiceList, for the same reason.
        if (problemLabels.size != problemValues.size) {
            throw IllegalArgumentException("problemLabels and problemValues should be the same size")
        }

        // Pair each label with its value
        return problemLabels.zip(problemValues.toTypedArray()) { label, value ->
            ProblemChoice(value, label)
        }
    }
}
