package com.quaderix.plugshare.data.source.remote

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/**
 * The headers every PlugShare API request leaves with: the request is caught after the interceptor
 * by a last interceptor that answers it, so nothing goes to the network.
 */
class PlugShareRequestInterceptorTest {

    private fun send(request: Request): Request {
        var seen: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(PlugShareRequestInterceptor())
            .addInterceptor(Interceptor { chain ->
                seen = chain.request()
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body("{}".toResponseBody())
                    .build()
            })
            .build()
        client.newCall(request).execute().close()
        return seen!!
    }

    @Test
    fun addsJsonAcceptAndDeviceLanguage() {
        val saved = Locale.getDefault()
        try {
            Locale.setDefault(Locale.CANADA_FRENCH)
            val sent = send(Request.Builder().url("https://api.example/v3/config").build())
            assertEquals("application/json", sent.header("Accept"))
            assertEquals("fr-CA", sent.header("Accept-Language"))
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun replacesAnAcceptHeaderTheCallerSet() {
        val sent = send(
            Request.Builder().url("https://api.example/v3/config").header("Accept", "text/html").build()
        )
        assertEquals(listOf("application/json"), sent.headers("Accept"))
    }
}
