package com.quaderix.plugshare.core.app.util

/**
 * Absorbs `CannotDeliverBroadcastException`s thrown in context of the remote service.
 * All other exceptions are passed on to the wrapped exception handler.
 */
class RemoteServiceExceptionHandler(
    private val uncaughtExceptionHandler: Thread.UncaughtExceptionHandler
) : Thread.UncaughtExceptionHandler {
    private fun shouldAbsorb(throwable: Throwable): Boolean {
        // Matches only the simple name, so any class with that name is absorbed, whatever its
        // package.
        return throwable::class.simpleName == "CannotDeliverBroadcastException"
    }

    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Absorbed exceptions are dropped; the wrapped handler never sees them.
        if (shouldAbsorb(exception).not()) {
            uncaughtExceptionHandler.uncaughtException(thread, exception)
        }
    }
}
