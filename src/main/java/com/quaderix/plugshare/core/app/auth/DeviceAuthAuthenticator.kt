/*
 * Answers OkHttp authentication challenges by rebuilding the failed request with a freshly
 * refreshed Cognito id token. Returning null tells OkHttp to give up. That happens once three
 * responses are chained, when the user is not signed in, or when refreshToken yields null.
 */
package com.quaderix.plugshare.core.app.auth

import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeviceAuthAuthenticator: Authenticator, KoinComponent {
    private val MAX_RETRY_COUNT = 3

    private val cognitoUserController: CognitoUserController by inject()
    /**
     * Counts this response plus each priorResponse. The first challenge counts 1 and the second
     * counts 2, both below 3, so at most two retries occur.
     */
    private fun getResponseCount(response: Response): Int =
        generateSequence(response) { it.priorResponse }.count()

    override fun authenticate(route: Route?, response: Response): Request? {
        var deviceAuthToken: DeviceAuthToken? = null
        val isLoggedIn = cognitoUserController.isSignedIn()
        return if (getResponseCount(response) < MAX_RETRY_COUNT && isLoggedIn &&
            cognitoUserController.refreshToken().also { deviceAuthToken = it } != null) {
            // header replaces any existing Cognito-Authorization value, so the stale token is not
            // sent again.
            response
                .request
                .newBuilder()
                .header("Cognito-Authorization", deviceAuthToken!!.idToken)
                .build()
        } else null
    }
}
