package com.quaderix.plugshare.community

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.quaderix.plugshare.R
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.ui.messages.list.MessageListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * On the app's own graph: Bernd swipes a thread of two messages away and lets the Undo pass;
 * when he opens Messages again the thread stays away.
 */
@RunWith(RobolectricTestRunner::class)
class DeletedThreadTest {

    @After
    fun signOut() = CommunityApp.signOut()

    @Test
    fun deletedThreadStaysDeletedWhenMessagesReopen() {
        val ada = JsonParser.parseString(CommunityApp.server.signIn("ada@example.com", "Charge2024")).asJsonObject["id_token"].asString
        val first = CommunityApp.sendMessage(ada, 2, "{\"message\":\"Are you at the garage?\"}")
        val last = CommunityApp.sendMessage(ada, 2, "{\"message\":\"Leaving the garage now\",\"thread_id\":$first}")
        CommunityApp.signInWithPassword("bernd@example.com", "Laden2024")

        val threads = openInbox()
        val count = threads.adapter!!.itemCount
        val row = (0 until threads.childCount).map { threads.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.last_message).text.contains("Leaving the garage now") }
        CommunityApp.swipeAway(threads, row)
        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("messages").single { it["id"].asInt == last }["hidden_from_recipient"]?.asBoolean == true
        })

        val reopened = openInbox()
        assertEquals(count - 1, reopened.adapter!!.itemCount)
        assertTrue((0 until reopened.childCount).none { reopened.getChildAt(it).findViewById<TextView>(R.id.last_message).text.contains("garage") })
    }

    /** Messages › the inbox, once it has loaded and laid out its rows. */
    private fun openInbox(): RecyclerView {
        val inbox = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        val threads = inbox.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(CommunityApp.awaitUntil { inbox.findViewById<View>(R.id.progress_bar).visibility == View.GONE && threads.adapter != null })
        threads.measure(0, 0); threads.layout(0, 0, 1080, 1920)
        return threads
    }
}
