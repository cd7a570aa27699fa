package app.webview.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Each call makes a new main-thread scope and suspends until the fetch finishes.
 */
class UserAgentAwaiter(private val holder: SessionContext) {
    // WebView must be created on the main thread.
    suspend fun await(): String = CoroutineScope(Dispatchers.Main)
        .async { UserAgentFetcher(holder)() }.await()
}
