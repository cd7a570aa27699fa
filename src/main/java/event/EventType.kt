package event

/**
 * Type of an SDK or page event; [value] is the name the page script and the reports use.
 */
enum class EventType(val value: String) {
    AD_LOADED("ad-loaded"),
    AD_VIEW_FOUND("ad-view-found"),
    PRE_RENDERING_INJECTION("pre-rendering-injection"),
    VIOLATION_DATA("violation-data");

    val label: String get() = value
}
