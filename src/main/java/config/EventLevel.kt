package config

/**
 * Levels of page events; [code] is the number the page script and the configuration use.
 */
enum class EventLevel(val code: Int) {
    ERROR(1),
    CRITICAL(2),
    IMPORTANT(3),
    INFORMATIONAL(4),
    WARNING(5),
    DEBUG(6),
    TRACE(7)
}
