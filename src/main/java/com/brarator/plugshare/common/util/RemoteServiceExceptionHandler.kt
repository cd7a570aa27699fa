package com.brarator.plugshare.common.util

/**
 * Exception handler that swallows exceptions whose class is named CannotDeliverBroadcastException
 * and passes every other exception on to the wrapped handler.
 */
class RemoteServiceExceptionHandler(private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler) : Thread.UncaughtExceptionHandler {
    private fun shouldAbsorb(exception: Throwable): Boolean {
        // Matches by simple name only, so a class with that name in any package is absorbed.
        return exception::class.simpleName == "CannotDeliverBroadcastException"
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Absorbed exceptions reach no handler, so the wrapped crash handling is skipped for them.
        if (shouldAbsorb(exception)) {
            // Don't propagate exception
        } else {
            uncaughtExceptionHandler.uncaughtException(thread, exception)
        }
    }
}
