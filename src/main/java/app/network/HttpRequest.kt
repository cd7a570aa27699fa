/*
 * Sends one HTTP request to the given URL and returns the response body as UTF-8 text, throwing on
 * any non-200 status; the connection is disconnected after every attempt, whether it returns or
 * throws.
 */
package app.network

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class HttpRequest(val url: URL, val method: Int, val body: String) {
    @Throws(Exception::class)
    fun execute(): String {
        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
        try {
            connection.requestMethod = HttpMethod.toRequestMethod(method)

            // method 2 sends the body
            if (method == 2) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }

            // Only exactly 200 counts as success, so other 2xx codes also throw; the error stream
            // is read to its end before the exception reports the code and message.
            if (connection.responseCode != 200) {
                connection.errorStream?.use { it.readBytes() }
                throw Exception("Failed to send a request, code: ${connection.responseCode}, message: ${connection.responseMessage}")
            }

            return BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
