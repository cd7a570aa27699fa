/*
 * Builds a SetupConfig from JSON, defaulting absent flags to false and turning integer codes into
 * event levels.
 */
package config

import org.json.JSONObject

object SetupParser {

    fun parse(jsonObject: JSONObject): SetupConfig {
        val disableEventLogging = jsonObject.optBoolean("disableEventLogging", false)
        val disableImpressionTracking = jsonObject.optBoolean("disableImpressionTracking", false)
        val eventMessages = jsonObject.optBoolean("eventMessages", false)

        val eventLevelsArray = jsonObject.optJSONArray("eventLevels")
        val eventLevels = mutableSetOf<EventLevel>()
        // A missing eventLevels array yields an empty set, not SetupConfig's full default.
        for (i in 0 until (eventLevelsArray?.length() ?: 0)) {
            val levelValue = eventLevelsArray.getInt(i)
            // A code that matches no level throws NoSuchElementException, and repeated codes keep
            // one set entry.
            val eventLevel = EventLevel.values().first { it.code == levelValue }
            eventLevels.add(eventLevel)
        }

        return SetupConfig(
            disableEventLogging = disableEventLogging,
            disableImpressionTracking = disableImpressionTracking,
            eventMessages = eventMessages,
            eventLevels = eventLevels
        )
    }
}
