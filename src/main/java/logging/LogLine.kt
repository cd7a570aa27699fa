package logging

import engine.BridgeEvent
import kotlinx.coroutines.CoroutineScope

/**
 * One log line: its tag, its text (built only when the line is written) and an optional error.
 */
abstract class LogLine(val tag: String, val error: Throwable? = null) {
    abstract fun text(): String
}

open class LogMessage(tag: String, private val message: String) : LogLine(tag) {
    override fun text(): String = message
}

class LogMessage2(tag: String, message: String) : LogMessage(tag, message)

class DebugLogMessage(tag: String, message: String) : LogMessage(tag, message)

class VerboseLogMessage(tag: String, message: String) : LogMessage(tag, message)

class WarnLogMessage(message: String) : LogMessage("MediaFilterSdk", message)

class LogError(tag: String, private val message: String, error: Throwable?) : LogLine(tag, error) {
    override fun text(): String = message
}

class ExceptionLogMessage(error: Throwable) : LogLine("MediaFilterSdk", error) {
    override fun text(): String = error?.message ?: ""
}

class CallbackLogSink(private val message: () -> String) : LogLine("MediaFilterSdk") {
    override fun text(): String = message()
}

class UnsupportedPlatformMessage : LogLine("MediaFilterSdk") {
    override fun text(): String = "MediaFilter SDK needs Android 8.0 (API 26) or newer"
}

/**
 * Writes a JavaScript event at VERBOSE; launched on the IO dispatcher.
 */
class EventLogCoroutine(private val tag: String, private val event: BridgeEvent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Logger.log(com.mirorel.mediafilter.common.log.LogLevel.VERBOSE, LogMessage(tag, event.toString()))
    }
}
