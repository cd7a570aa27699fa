package com.quaderix.plugshare.community

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.stubs.server.rows
import org.koin.core.context.GlobalContext
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.services.fcm.NewMessageFcmMessageProcessor
import com.quaderix.plugshare.ui.messages.list.MessageListActivity
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Signed in: a message composed to another user is sent to the server and shows in
 * the thread, and the inbox then lists that thread with the other user and the last message; a
 * thread swiped away is hidden on the server, and Undo shows it again; a first message pushed to an
 * open, empty inbox shows its thread.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    @Before
    fun setUp() {
        CommunityApp.start()
        // The thread screen asks Koin for the profile navigation (to open the other user's profile);
        // ProfileFeatureNavigationImpl stays out of the build until the activities it starts compile.
        loadKoinModules(module {
            single {
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileFeatureNavigation::class.java)) { _, method, _ ->
                    throw UnsupportedOperationException(method.name)
                } as ProfileFeatureNavigation
            }
        })
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun replySentShowsInTheThreadAndTheInbox() {
        val bernd = GsonFactory.getGson().fromJson("{\"id\":2,\"display_name\":\"Bernd\"}", User::class.java)
        val compose = MessageThreadActivity.newComposeMessageIntent(ApplicationProvider.getApplicationContext(), bernd, null)
        val thread = Robolectric.buildActivity(MessageThreadActivity::class.java, compose).setup().get()
        assertEquals("Bernd", thread.supportActionBar!!.title)

        thread.findViewById<EditText>(R.id.message_field).setText("Is the charger free?")
        thread.findViewById<android.view.View>(R.id.action_send).performClick()
        val messages = thread.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { (messages.adapter?.itemCount ?: 0) > 0 })

        val inbox = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val threads = inbox.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { (threads.adapter?.itemCount ?: 0) > 0 })
        threads.measure(0, 0); threads.layout(0, 0, 1080, 1920)
        // Other tests' threads with Bernd may share the same second; the row with this message is checked.
        val row = (0 until threads.childCount).map { threads.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.last_message).text.contains("Is the charger free?") }
        assertEquals("Bernd", row.findViewById<TextView>(R.id.other_users_name).text.toString())
    }

    @Test
    fun swipedThreadIsHiddenOnTheServerAndUndoShowsItAgain() {
        val sent = message(2, "Hide me later")
        val inbox = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val threads = inbox.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { (threads.adapter?.itemCount ?: 0) > 0 })
        threads.measure(0, 0); threads.layout(0, 0, 1080, 1920)
        val count = threads.adapter!!.itemCount
        val row = (0 until threads.childCount).map { threads.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.last_message).text.contains("Hide me later") }

        CommunityApp.swipeAway(threads, row)

        assertEquals(count - 1, threads.adapter!!.itemCount)
        assertTrue(CommunityApp.awaitUntil { hiddenFromSender(sent) == true })
        assertTrue(CommunityApp.awaitUntil { inbox.findViewById<android.view.View>(MaterialR.id.snackbar_action) != null })
        inbox.findViewById<android.view.View>(MaterialR.id.snackbar_action).performClick()
        assertTrue(CommunityApp.awaitUntil { hiddenFromSender(sent) == false && threads.adapter!!.itemCount == count })
    }

    @Test
    fun firstMessageToAnEmptyInboxShowsItsThread() {
        // A new account, whose inbox is empty.
        val connection = URL(CommunityApp.server.url() + "oauth2/signup").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("email=carla@example.com&password=Strom2024".toByteArray()) }
        check(connection.responseCode == 200) { connection.responseMessage }
        CommunityApp.signOut()
        CommunityApp.signIn("carla@example.com", "Strom2024")
        val inbox = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        assertTrue(CommunityApp.awaitUntil { inbox.findViewById<android.view.View>(R.id.empty_view).visibility == android.view.View.VISIBLE })

        val ada = JsonParser.parseString(CommunityApp.server.signIn("ada@example.com", "Charge2024")).asJsonObject["id_token"].asString
        val sent = CommunityApp.sendMessage(ada, GlobalContext.get().get<CognitoUserController>().user!!.id, "{\"message\":\"Welcome aboard\"}")
        NewMessageFcmMessageProcessor(inbox).processMessage(
            RemoteMessage.Builder("sender@fcm").setData(mapOf("message_id" to "$sent", "thread_id" to "$sent", "sender_name" to "Ada", "message" to "Welcome aboard")).build()
        )

        val threads = inbox.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { (threads.adapter?.itemCount ?: 0) > 0 && threads.visibility == android.view.View.VISIBLE })
        threads.measure(0, 0); threads.layout(0, 0, 1080, 1920)
        assertEquals("Ada", threads.getChildAt(0).findViewById<TextView>(R.id.other_users_name).text.toString())
    }

    private fun hiddenFromSender(id: Int) =
        CommunityApp.server.rows("messages").first { it["id"].asInt == id }.get("hidden_from_sender")?.asBoolean

    /** Arranges a message from the signed-in user on the server, as the thread screen sends one; gives its id. */
    private fun message(to: Int, text: String): Int =
        CommunityApp.sendMessage(GlobalContext.get().get<CognitoUserController>().jwt, to, "{\"message\":\"$text\"}")
}
