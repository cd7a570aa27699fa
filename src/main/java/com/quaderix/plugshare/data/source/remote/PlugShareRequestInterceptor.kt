package com.quaderix.plugshare.data.source.remote

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Adds the headers every request to the PlugShare API carries: JSON as the accepted type, and the
 * device language, so the server answers with localized text.
 */
class PlugShareRequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces a value already set on the request, so the last interceptor wins.
        val request = chain.request().newBuilder()
            .header(HEADER_ACCEPT, MEDIA_TYPE_JSON)
            .header(HEADER_ACCEPT_LANGUAGE, Locale.getDefault().toLanguageTag())
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val HEADER_ACCEPT = "Accept"
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        const val MEDIA_TYPE_JSON = "application/json"
    }
}
