package com.quaderix.plugshare.services.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.messaging.RemoteMessage
import com.quaderix.plugshare.R
import com.quaderix.plugshare.common.android.getParcelableExtraCompat
import com.quaderix.plugshare.data.model.NewMessageNotificationData
import com.quaderix.plugshare.mobile.framework.util.makeOpenMessageIntent
import com.quaderix.plugshare.services.fcm.PSFcmListenerService.Companion.REQ_CODE_MESSAGE
import com.quaderix.plugshare.core.app.constants.NotificationConstants

/**
 * Processes new message Push Notifications from FCM.
 */
class NewMessageFcmMessageProcessor(context: Context) : FcmMessageProcessor(context) {

    /**
     * Shows a message push notification using data from the map object.
     *
     * @param data FCM message as a map object
     */
    private fun showMessageNotification(data: Map<String, String>) {

        // Unparsable or missing ids and counts become null here rather than throwing; the sender
        // and message may also be null.
        with(data) {
            val notificationData = NewMessageNotificationData(
                messageId = this["message_id"]?.toIntOrNull(),
                threadId = this["thread_id"]?.toIntOrNull(),
                unreadMessageCount = this["unread_messages"]?.toIntOrNull(),
                senderName = this["sender_name"],
                message = this["message"]
            )

            val broadcastIntent = Intent("com.quaderix.plugshare.NEW_MESSAGE_RECEIVED").apply {
                putExtra("new_message_notification_data", notificationData)
                // Limits delivery to receivers in this app's own package.
                `package` = context.packageName // Set the package name
            }

            // Ordered delivery lets a higher-priority receiver abort the broadcast, in which case
            // NewMessageBroadcastReceiver never posts the notification.
            context.sendOrderedBroadcast(broadcastIntent, null)
        }
    }

    /**
     * Processes an incoming Firebase Cloud Messaging (FCM) message.
     *
     * @param remoteMessage The FCM message to process.
     */
    override fun processMessage(remoteMessage: RemoteMessage) {
        // An unset preference counts as enabled.
        if (prefs.getBoolean("pref_key_notification_new_messages", true)) {

            showMessageNotification(remoteMessage.data)
        }
    }

    /**
     * Processes message notification data in a map structure
     *
     * @param extras message notification data from Push Notification Extras
     */
    fun processNotificationExtras(extras: Map<String, String>) {
        // Unlike processMessage, this path does not check the new-messages preference.
        showMessageNotification(extras)
    }

    /**
     * A BroadcastReceiver that listens for new message notifications and displays a new message
     * notification displaying the latest message received.
     */
    class NewMessageBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Read the new message notification data from the received intent
            val newMessageNotificationData = intent.getParcelableExtraCompat(
                "new_message_notification_data",
                NewMessageNotificationData::class.java
            ) ?: return

            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // A missing message id is passed on as an empty string.
            val openResultIntent =
                makeOpenMessageIntent(newMessageNotificationData.messageId?.toString().orEmpty())
            // The request code is fixed, so FLAG_UPDATE_CURRENT overwrites the extras of any
            // earlier pending intent and a tap opens the latest message.
            val openResultPendingIntent = PendingIntent.getActivity(
                context,
                REQ_CODE_MESSAGE,
                openResultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // A missing count is treated as zero, which falls through to the single-message
            // layout.
            val unreadMessageCount = newMessageNotificationData.unreadMessageCount ?: 0

            val builder = FcmNotificationSupport.makeDefaultBuilder(
                context,
                prefs,
                "messages_channel"
            )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setLights(ContextCompat.getColor(context, R.color.plugshare_blue), 1000, 3000)
                .setContentIntent(openResultPendingIntent)

            // With 3 unread, the title is the formatted string with 3 and there is no body text.
            // Counts of 0 or 1 show the sender and the message instead.
            if (unreadMessageCount > 1) {
                builder.setContentTitle(
                    context.getString(R.string.notification_multiple_unread_messages_title).format(
                        unreadMessageCount
                    )
                )
            } else {
                builder
                    .setContentTitle(newMessageNotificationData.senderName)
                    .setContentText(newMessageNotificationData.message)
            }
            // The fixed id replaces any earlier message notification instead of stacking a new
            // one.
            notificationManager.notify(NotificationConstants.NOTIFICATION_ID_MESSAGES, builder.build())
        }
    }
}
