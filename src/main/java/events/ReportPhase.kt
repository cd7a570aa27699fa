package events

/**
 * When the detection script got into the WebView: before the page rendered or after.
 */
enum class ReportPhase(val value: String) {
    PRE_RENDERING("pre-rendering"),
    POST_RENDERING("post-rendering");

    val label: String get() = value
}
