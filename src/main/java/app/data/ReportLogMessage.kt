package app.data

// Builds the log line for a report, with all whitespace removed
class ReportLogMessage(private val message: String) : () -> String {
    override fun invoke(): String {
        // Every whitespace character is removed, so "a b\n" logs as "Sending report: ab".
        val cleaned = message.filterNot { it.isWhitespace() }
        return "Sending report: $cleaned"
    }
}
