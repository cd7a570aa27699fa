/*
 * Adds each outgoing request's URL to the Crashlytics log, then forwards the request unchanged.
 */
package com.quaderix.plugshare.core.data.network

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okhttp3.Interceptor
import okhttp3.Response

class CrashlyticsLoggingInterceptor(
    private val crashlytics: FirebaseCrashlytics
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The URL is logged before proceed, so it is recorded even when the call throws.
        crashlytics.log(request.url.toString())
        return chain.proceed(request)
    }
}
