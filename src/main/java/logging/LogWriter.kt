package logging

import com.mirorel.mediafilter.common.log.LogLevel

object LogWriter {

    fun write(tag: String, message: String, level: LogLevel) = Logger.log(level, LogMessage(tag, message))

    fun debug(tag: String, message: String) = write(tag, message, LogLevel.DEBUG)
}
