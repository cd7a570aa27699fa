package com.quaderix.plugshare.mobile.feature.checkin

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.ui.checkins.CheckinsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * My activity at a location: the signed-in user's own check-ins there, from the server.
 */
@RunWith(RobolectricTestRunner::class)
class MyCheckinsTest {
    @Before
    fun setUp() {
        CheckinApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun listsTheUsersOwnCheckinsAtTheLocation() {
        // As the location page starts it.
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckinApp.locationPage().startMyActivity(page, 2002)
        val activity = Robolectric.buildActivity(CheckinsActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(com.quaderix.plugshare.R.id.recycler_view)
        assertTrue(awaitUntil { list.childCount == 1 })
        assertTrue(texts(list.getChildAt(0)).contains("Schnell und zuverlaessig"))
    }

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
}
