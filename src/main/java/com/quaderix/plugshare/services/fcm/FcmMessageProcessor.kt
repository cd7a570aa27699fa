/*
 * Base for FCM message handlers: each subclass implements processMessage and can get a
 * notification builder for a channel through makeDefaultBuilder. That builder comes from
 * FcmNotificationSupport, given the context and the default preferences, which are loaded on first
 * use.
 */
package com.quaderix.plugshare.services.fcm

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage

abstract class FcmMessageProcessor(
    protected val context: Context,
) {
    protected val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    abstract fun processMessage(message: RemoteMessage)

    protected fun makeDefaultBuilder(channelId: String): NotificationCompat.Builder =
        FcmNotificationSupport.makeDefaultBuilder(
            context,
            prefs,
            channelId,
        )
}
