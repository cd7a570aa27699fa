package com.quaderix.plugshare.community

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.quaderix.plugshare.common.android.getParcelableExtraCompat
import com.quaderix.plugshare.data.model.NewMessageNotificationData
import com.quaderix.plugshare.services.fcm.NewMessageFcmMessageProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new-message push becomes the app's ordered NEW_MESSAGE_RECEIVED broadcast carrying the
 * message, thread and sender; ids that do not parse arrive as null.
 */
@RunWith(RobolectricTestRunner::class)
class NewMessagePushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun receive(data: Map<String, String>): NewMessageNotificationData? {
        var received: NewMessageNotificationData? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                received = intent.getParcelableExtraCompat("new_message_notification_data", NewMessageNotificationData::class.java)
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter("com.quaderix.plugshare.NEW_MESSAGE_RECEIVED"), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        NewMessageFcmMessageProcessor(context).processMessage(RemoteMessage.Builder("sender@fcm").setData(data).build())
        shadowOf(Looper.getMainLooper()).idle()
        context.unregisterReceiver(receiver)
        return received
    }

    @Test
    fun pushReachesTheThreadAsABroadcast() {
        val data = receive(
            mapOf("message_id" to "41", "thread_id" to "7", "unread_messages" to "2", "sender_name" to "Ada", "message" to "See you there")
        )!!

        assertEquals(41, data.messageId)
        assertEquals(7, data.threadId)
        assertEquals(2, data.unreadMessageCount)
        assertEquals("Ada", data.senderName)
        assertEquals("See you there", data.message)
    }

    @Test
    fun theReceiverPostsANotificationThatOpensTheMessage() {
        val data = receive(mapOf("message_id" to "41", "thread_id" to "7", "sender_name" to "Ada", "message" to "Hi"))!!
        val intent = Intent("com.quaderix.plugshare.NEW_MESSAGE_RECEIVED").putExtra("new_message_notification_data", data)

        NewMessageFcmMessageProcessor.NewMessageBroadcastReceiver().onReceive(context, intent)

        val manager = context.getSystemService(android.app.NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("messages_channel", notification.channelId)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("41", open.data!!.getQueryParameter("message_id"))
    }

    @Test
    fun unparsableIdsArriveAsNull() {
        val data = receive(mapOf("message_id" to "x", "sender_name" to "Ada"))!!

        assertNull(data.messageId)
        assertNull(data.threadId)
        assertEquals("Ada", data.senderName)
    }
}
