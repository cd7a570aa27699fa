package app.network

import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends reports to the event endpoint.
 */
class EventRequester {

    suspend fun sendReport(url: URL, postData: String): String = withContext(Dispatchers.IO) {
        HttpRequest(url, 2, postData).execute()
    }
}
