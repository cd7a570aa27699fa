/*
 * Adds a "Cognito-Authorization" header holding the controller's JWT to each outgoing OkHttp
 * request. When getJwt returns null, the request proceeds unchanged. The controller is resolved
 * lazily from Koin.
 */
package com.quaderix.plugshare.core.app.auth

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CognitoInterceptor : Interceptor, KoinComponent {
    private val cognitoUserController: CognitoUserController by inject()
    override fun intercept(chain: Interceptor.Chain): Response {
        cognitoUserController.getJwt()?.let {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
            // addHeader appends, so a header of the same name already on the request stays
            // alongside this one.
            requestBuilder.addHeader("Cognito-Authorization", it)
            val request = requestBuilder.build()
            return chain.proceed(request)
        } ?: return chain.proceed(chain.request())
    }
}
