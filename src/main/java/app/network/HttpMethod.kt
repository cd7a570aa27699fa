package app.network

/**
 * HttpRequest method codes: 2 is POST, anything else GET.
 */
object HttpMethod {
    fun toRequestMethod(method: Int): String = if (method == 2) "POST" else "GET"
}
