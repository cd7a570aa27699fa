package com.quaderix.plugshare.community

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.ui.otheruser.OtherUserProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Another user's profile shows the card and statistics the server gives for that user.
 */
@RunWith(RobolectricTestRunner::class)
class OtherUserProfileActivityTest {

    @Before
    fun setUp() = CommunityApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheUsersCardFromTheServer() {
        val intent = OtherUserProfileActivity.newIntent(ApplicationProvider.getApplicationContext(), 1)
        val activity = Robolectric.buildActivity(OtherUserProfileActivity::class.java, intent).setup().get()

        val name = activity.findViewById<TextView>(R.id.user_name_textview)
        assertTrue(CommunityApp.awaitUntil { name.text.isNotEmpty() })
        assertEquals("Ada", name.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.member_since_textview).text.contains("2023"))
    }
}
