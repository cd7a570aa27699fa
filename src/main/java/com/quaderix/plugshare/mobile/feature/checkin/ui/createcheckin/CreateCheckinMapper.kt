/*
 * Turns parallel label/value arrays and station or outlet lists into choice items, keeping only
 * stations on configured networks and outlets that have a short name.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.checkin.R

/**
 * A mapper class responsible for converting raw data into UI-friendly structures for Create Check-In UI.
 * Includes utilities for transforming lists to encapsulate them into UI-ready choices, such as duration
 * choices, problem choices, station choices, and outlet choices.
 */
class CreateCheckinMapper(
    private val appConfig: AppConfig,
    private val stringProvider: StringProvider
) {
    fun toDurationChoiceList(
        durationLabels: Array<String>,
        durationValues: IntArray
    ): List<DurationChoice> {
        // A size mismatch throws IllegalArgumentException, so zip never silently drops entries;
        // e.g. labels ["1h","2h"] with values [60,120] give DurationChoice(60,"1h") and
        // DurationChoice(120,"2h").
        require(durationLabels.size == durationValues.size) { "durationLabels and durationValues should be the same size" }
        return durationLabels.zip(durationValues.toTypedArray()).map { (label, value) ->
            DurationChoice(value, label)
        }
    }

    fun toProblemChoiceList(
        problemLabels: Array<String>,
        problemValues: IntArray
    ): List<ProblemChoice> {
        // Same pairing rule as durations: positions must line up or it throws.
        require(problemLabels.size == problemValues.size) { "problemLabels and problemValues should be the same size" }
        return problemLabels.zip(problemValues.toTypedArray()).map { (label, value) ->
            ProblemChoice(value, label)
        }
    }

    fun toStationChoiceList(
        stations: List<Station>
    ): List<StationChoice> {
        val stationChoices: List<StationChoice> = stations.mapNotNull {
            if (appConfig.networksForPopulatingReviewStationData.contains(it.networkId)) {
                // A qualifying station with a null name is skipped through the early return from
                // the lambda.
                StationChoice(it.id, it.name ?: return@mapNotNull null)
            } else {
                null
            }
        }
        // Fixed options from resources get a null id, so they are tied to no station.
        val nonStationChoices = stringProvider.getStringArray(R.array.non_station_choices_array)
            .map { nonStationChoice -> StationChoice(null, nonStationChoice) }
        // With no qualifying named station the result is empty, so the fixed options never appear
        // alone.
        return if (stationChoices.isNotEmpty()) stationChoices + nonStationChoices else listOf()
    }

    fun toOutletChoiceList(
        outlets: List<Outlet>
    ): List<OutletChoice> {
        return outlets.mapNotNull { outlet ->
            val outletName = appConfig.getOutletShortName(outlet.connector, outlet.power)
            // Outlets whose connector and power yield no short name from the config are dropped.
            outletName?.let { OutletChoice(outlet.connector, it) }
        }
    }
}
