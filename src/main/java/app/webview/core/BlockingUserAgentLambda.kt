/*
 * Supplies the user agent synchronously by blocking the calling thread until UserAgentAwaiter
 * returns it.
 */
package app.webview.core

import kotlinx.coroutines.runBlocking

class BlockingUserAgentLambda(private val holder: SessionContext) : () -> String {
    override fun invoke(): String = runBlocking {
        UserAgentAwaiter(holder).await()
    }
}
