package com.quaderix.plugshare.community

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.User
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Jobs 57 and 58, signed in: a message composed to another user is sent to the server and shows in
 * the thread, and the inbox then lists that thread with the other user and the last message.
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
        val row = threads.getChildAt(0)
        assertEquals("Bernd", row.findViewById<TextView>(R.id.other_users_name).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.last_message).text.contains("Is the charger free?"))
    }
}
