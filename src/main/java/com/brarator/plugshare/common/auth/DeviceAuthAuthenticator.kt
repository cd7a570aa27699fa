package com.brarator.plugshare.common.auth

import com.brarator.plugshare.common.BaseApplication

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Authenticator class which can be used for adding refresh token logic to requests which give an authentication
 * failure response.
 */
class DeviceAuthAuthenticator : Authenticator {

    private val MAX_RETRY_COUNT = 3

    // Number of responses in the chain of prior responses, this one included
    private val Response.responseCount: Int
        get() = generateSequence(this) { it.priorResponse }.count()

    override fun authenticate(route: Route?, response: Response): Request? {
        // A missing controller counts as signed out.
        val isSignedIn = BaseApplication.cognitoUserController?.isSignedIn() ?: false
        // The count includes this response, so with a limit of 3 a request is retried at most
        // twice.
        return if (response.responseCount < MAX_RETRY_COUNT && isSignedIn) {
            // A null token skips the block and returns null, so OkHttp gives up and delivers the
            // failed response.
            BaseApplication.cognitoUserController.refreshToken()?.let {
                response
                        .request
                        .newBuilder()
                        .header("Cognito-Authorization", it.idToken)
                        .build()
            }
        } else {
            null
        }
    }
}
