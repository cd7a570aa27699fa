/*
 * Measures distances between coordinates and formats them in the user's preferred units, and also
 * formats kilowatt values. The companion holds the logic: it reads the distance-units preference,
 * formats km or miles, and measures with Location.distanceBetween. The instance methods bind the
 * held Context and SharedPreferences and forward to the companion, so both ways of calling give
 * the same results.
 */
package com.quaderix.plugshare.core.app.util

import android.content.Context
import android.content.SharedPreferences
import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.app.R

import java.text.DecimalFormat
import java.util.Locale

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

class UnitsHelper(
    val context: Context,
    val sharedPreferences: SharedPreferences
) {
    companion object {
        @JvmStatic
        fun getDistanceUnitsString(context: Context, preferences: SharedPreferences): String {
            // Index 1 is taken as the metric label and index 0 as the imperial label, so the
            // resource array must keep that order.
            val unitsArray = context.resources.getStringArray(R.array.pref_distance_units_entries)
            return if (useMetricDistanceUnits(context, preferences))
                unitsArray[1]
            else
                unitsArray[0]
        }

        @JvmStatic
        fun getFormattedKilowatts(kW: Double): String {
            return when {
                // A whole value prints with no decimals: 22.0 gives "22", while 7.4 gives "7.4".
                // Both formats use the default locale, so the decimal separator may be a comma.
                kW % 1 == 0.0 -> String.format("%d", kW.roundToInt())
                else -> String.format("%.1f", kW)
            }
        }

        /**
         * The "#.#" patterns round to at most one decimal and drop a trailing zero. In metric,
         * 1234 m gives "1.2 km". In miles, 3218.688 m gives "2 mi.", where the quoted dot is a
         * literal.
         */
        fun getDistanceString(distanceInMeters: Float, isMetric: Boolean): String =
            if (isMetric) {
                makeMetersString(distanceInMeters)
            } else {
                makeMilesString(distanceInMeters)
            }

        /**
         * Make a string in kilometers from a distance measured in meters.
         */
        private fun makeMetersString(distanceInMeters: Float) =
            DecimalFormat("#.# km").format(distanceInMeters / METERS_PER_KILOMETER)

        /**
         * Divides in double and narrows back to Float, so 1609.344 m gives 1.0.
         */
        fun metersToMiles(meters: Float) = (meters / METERS_PER_MILE.toDouble()).toFloat()

        /**
         * Make a string representing distance in miles.
         */
        private fun makeMilesString(distanceInMeters: Float) =
            DecimalFormat("#.# mi'.'").format(metersToMiles(distanceInMeters))

        @JvmStatic
        fun getPreferredUnitsDistanceString(context: Context, preferences: SharedPreferences, distanceInMeters: Float) =
            getDistanceString(distanceInMeters, useMetricDistanceUnits(context, preferences))

        @JvmStatic
        fun useMetricDistanceUnits(context: Context, preferences: SharedPreferences): Boolean {
            // When the preference has never been set, it reads as "auto".
            val distanceUnits = preferences.getString(
                context.getString(R.string.pref_key_distance_units),
                "auto"
            )

            // "auto", and any value other than "km" or "mi", falls back to the device locale's
            // country.
            return when (distanceUnits) {
                "km" -> true
                "mi" -> false

                // default to imperial for the US
                else -> Locale.getDefault().country != "US"
            }
        }

        fun computeDistanceBetween(
            startLatitude: Double,
            startLongitude: Double,
            endLatitude: Double,
            endLongitude: Double
        ): Float {
            // Location.distanceBetween writes the distance in meters into element 0. A one-element
            // array receives no bearings.
            val results = FloatArray(1)
            Location.distanceBetween(
                startLatitude, startLongitude,
                endLatitude, endLongitude,
                results
            )
            return results[0]
        }

        const val METERS_PER_KILOMETER = 1000f
        /**
         * Length of the international mile in meters.
         */
        const val METERS_PER_MILE = 1609.344f
    }

    /**
     * Reads the units preference on every call, so a change to the setting applies without
     * creating a new helper.
     */
    fun computeDistanceBetweenAsString(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): String {
        val computedDistance = computeDistanceBetween(
            startLatitude,
            startLongitude,
            endLatitude,
            endLongitude
        )
        return getPreferredUnitsDistanceString(computedDistance)
    }

    /**
     * The Companion qualifier is required: an unqualified call with this same signature would
     * resolve to this member and recurse.
     */
    fun computeDistanceBetween(
        startLatitude: Double,
        startLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ) = Companion.computeDistanceBetween(
        startLatitude,
        startLongitude,
        endLatitude,
        endLongitude
    )

    /**
     * Qualified for the same reason, to reach the companion formatter instead of this method.
     */
    fun getDistanceString(distanceInMeters: Float, isMetric: Boolean) =
        Companion.getDistanceString(distanceInMeters, isMetric)

    /**
     * Unpacks both LatLng points into the four-argument companion measurement.
     */
    fun computeDistanceBetween(
        startLatLng: LatLng,
        endLatLng: LatLng
    ) = Companion.computeDistanceBetween(
        startLatLng.latitude,
        startLatLng.longitude,
        endLatLng.latitude,
        endLatLng.longitude
    )

    /**
     * Forwards to the companion overload with the held Context and preferences.
     */
    fun getPreferredUnitsDistanceString(distanceInMeters: Float) =
        getPreferredUnitsDistanceString(context, sharedPreferences, distanceInMeters)

    fun useMetricDistanceUnits() =
        useMetricDistanceUnits(context, sharedPreferences)

    /**
     * Measures between the two points, then formats the result in the preferred units.
     */
    fun getPreferredUnitsDistanceString(startLatLng: LatLng, endLatLng: LatLng) =
        getPreferredUnitsDistanceString(computeDistanceBetween(startLatLng, endLatLng))

}
