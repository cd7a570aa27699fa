/*
 * Handles Firebase Cloud Messaging callbacks for the app: each incoming message is logged to
 * Monitoring and logcat and then handed to Braze's push handler, while each new registration token
 * is sent to the backend for the signed-in user. The Koin-injected controller and data source are
 * resolved lazily on first use. The companion's request codes and vibration pattern are shared
 * with the notification code, for example REQ_CODE_MESSAGE as the request code of the new-message
 * PendingIntent.
 */
package com.quaderix.plugshare.services.fcm

import android.util.Log

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.FcmPushRegistration
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

import org.koin.android.ext.android.inject

/**
 * PlugShare implementation of FirebaseMessagingService
 *
 *
 * Handles notification processing for push notifications from FCM.
 */
class PSFcmListenerService : FirebaseMessagingService() {

    private val cognitoUserController: CognitoUserController by inject()

    private val plugShareDataSource: PlugShareDataSource by inject()

    /**
     * When no user is signed in, the token is dropped and nothing is registered; in this service
     * the token is only sent from onNewToken.
     */
    private fun sendRegistrationToServer(token: String) {
        cognitoUserController.user?.let {
            plugShareDataSource.registerDevice(FcmPushRegistration(it.id.toString(), token))
        }
    }

    /**
     * Process an incoming FCM message.
     *
     *
     * See [FirebaseMessagingService.onMessageReceived].
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val from = message.from
        val data = message.data
        // The whole data payload is written to both Monitoring and logcat.
        Monitoring.log("Push received from - $from")
        Monitoring.log("Push data - $data")
        Log.d(TAG, "onMessageReceived: from - $from\ndata - $data")

        //Needs to be passed to Braze to handle push notifications from Braze
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, message)
    }

    /**
     * Runs whenever Firebase issues a fresh token, which then needs registering again for the
     * current user.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendRegistrationToServer(token)
    }

    companion object {

        // Notification Request Codes
        const val REQ_CODE_MESSAGE = 1
        /**
         * Each notification type gets its own request code (1, 2, 4), so their PendingIntents stay
         * separate under FLAG_UPDATE_CURRENT.
         */
        const val REQ_CODE_LOCATION = 2
        const val REQ_CODE_SURVEY = 4

        // Vibration Patterns
        @JvmField
        val VIBRATE_PATTERN = longArrayOf(100, 500)
    }
}
