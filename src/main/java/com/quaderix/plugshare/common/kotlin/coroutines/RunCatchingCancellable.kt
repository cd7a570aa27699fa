/*
 * Wraps a block's value or Exception in a Result like runCatching, but rethrows cancellation so
 * cancelled coroutines still stop.
 */
package com.quaderix.plugshare.common.kotlin.coroutines

import java.util.concurrent.CancellationException

/**
 * Replacement for [runCatching] which is cancellation-conscious
 */
fun <T> runCatchingCancellable(block: () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
