package logging

import android.util.Log
import com.mirorel.mediafilter.common.log.LogLevel

/**
 * SDK log output through android.util.Log; lines below [level] are dropped.
 */
object Logger {

    var level: LogLevel = LogLevel.WARN

    fun log(level: LogLevel, message: LogLine) {
        if (level < this.level) return
        val tag = message.tag
        val text = message.text()
        val error = message.error
        when (level) {
            LogLevel.VERBOSE -> Log.v(tag, text, error)
            LogLevel.DEBUG -> Log.d(tag, text, error)
            LogLevel.INFO -> Log.i(tag, text, error)
            LogLevel.WARN -> Log.w(tag, text, error)
            LogLevel.ERROR -> Log.e(tag, text, error)
        }
    }

    fun v(tag: String, message: String) = log(LogLevel.VERBOSE, LogMessage(tag, message))

    fun d(tag: String, message: String) = log(LogLevel.DEBUG, LogMessage(tag, message))

    fun w(tag: String, message: String, error: Throwable? = null) = log(LogLevel.WARN, LogError(tag, message, error))

    fun e(tag: String, error: Throwable) = log(LogLevel.ERROR, LogError(tag, error.message ?: "", error))

    fun verbose(tag: String, message: String) = v(tag, message)

    fun info(tag: String, message: String) = log(LogLevel.INFO, LogMessage(tag, message))

    fun warn(tag: String, message: String, error: Throwable? = null) = w(tag, message, error)
}
