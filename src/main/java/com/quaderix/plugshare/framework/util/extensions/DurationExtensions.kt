package com.quaderix.plugshare.framework.util.extensions

import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.framework.util.R
import java.time.Duration
import java.time.temporal.ChronoUnit

/**
 * Produces an abbreviated, readable string from the receiving [Duration]. The format
 * of the output string is: `uD vH xM yS`, where the letters D, H, M, and S represent
 * Days, Hours, Minutes, and Seconds, respectively. When any of the individual units
 * have a duration of 0, it gets dropped from the output string. Additionally, within this
 * library, the usage of this function can be considered to be locale-aware; it uses a
 * [StringProvider] to return an appropriately translated (and pluralized) [String]
 * based on the currently-selected language.
 */
public fun Duration.toReadableAbbrevString(
    showSeconds: Boolean,
    stringProvider: StringProvider
): String {
    // Each larger unit is subtracted before the next is read, so 90061 seconds splits into 1 day,
    // 1 hour, 1 minute and 1 second rather than 25 hours.
    var remainder = this

    val days = remainder.toDays()
    remainder = remainder.minus(days, ChronoUnit.DAYS)
    val hours = remainder.toHours()
    remainder = remainder.minus(hours, ChronoUnit.HOURS)
    val minutes = remainder.toMinutes()
    // Without seconds the leftover is truncated, not rounded: 59 seconds then gives an empty
    // string, as a zero duration does.
    val seconds = if (showSeconds) {
        remainder.minus(minutes, ChronoUnit.MINUTES).seconds
    } else {
        null
    }

    // Fill in a list containing only those elements for which the duration is > 0.
    // Otherwise you can end up with weird outputs like "323d 0h 0m 0s" when all but
    // one of the elements is 0.
    val abbreviationParts = mutableListOf<String>()
    if (0L != days) {
        abbreviationParts.add(
            stringProvider.getQuantityString(
                R.plurals.core_framework_util__format_duration_day,
                days.toInt(),
                days.toInt()
            )
        )
    }
    if (0L != hours) {
        abbreviationParts.add(
            stringProvider.getQuantityString(
                R.plurals.core_framework_util__format_duration_hour,
                hours.toInt(),
                hours.toInt()
            )
        )
    }
    if (0L != minutes) {
        abbreviationParts.add(
            stringProvider.getQuantityString(
                R.plurals.core_framework_util__format_duration_minute,
                minutes.toInt(),
                minutes.toInt()
            )
        )
    }
    // Seconds are added only when requested and non-zero.
    if ((seconds == null || 0L != seconds) && seconds != null && showSeconds) {
        abbreviationParts.add(
            stringProvider.getQuantityString(
                R.plurals.core_framework_util__format_duration_second,
                seconds.toInt(),
                seconds.toInt()
            )
        )
    }

    // Parts stay in largest-to-smallest order.
    return abbreviationParts.joinToString(" ")
}
