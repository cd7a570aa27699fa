/*
 * Holds the logging and tracking switches. With no arguments, everything stays enabled and all
 * seven event levels are allowed, and toString prints as Setup(...) rather than the class name.
 */
package config

data class SetupConfig (
    val disableEventLogging: Boolean = false,
    val disableImpressionTracking: Boolean = false,
    val eventMessages: Boolean = true,
    val eventLevels: Set<EventLevel> = setOf(
        EventLevel.ERROR, EventLevel.CRITICAL, EventLevel.IMPORTANT, EventLevel.INFORMATIONAL,
        EventLevel.WARNING, EventLevel.DEBUG, EventLevel.TRACE
    )
) {
    override fun toString(): String = "Setup(disableEventLogging=$disableEventLogging, disableImpressionTracking=$disableImpressionTracking, eventMessages=$eventMessages, eventLevels=$eventLevels)"
}
