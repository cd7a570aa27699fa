package com.quaderix.plugshare.mobile.feature.checkin

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.ui.AllCheckinsActivity
import com.quaderix.plugshare.ui.CheckinDetailActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Signed in, a check-in at a location of the local server: the form with the server's
 * question, a kW value and a comment goes to the server, and the check-in shows in the location's
 * list, whose row opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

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
    fun checkInWithAnswerCommentAndRatingShowsInTheListAndOpensTheDetail() {
        val location = CheckinApp.location(1001)
        val activity = Robolectric.buildActivity(
            CheckInActivity::class.java,
            CheckinApp.locationPage().getCreateChargedSuccessfullyCheckInIntent(app, location),
        ).setup().get()

        val questions = activity.findViewById<ViewGroup>(R.id.questions_v2_container)
        assertTrue(awaitUntil { questions.childCount == 1 })
        chips(questions).first { it.text == "Yes" }.performClick()
        // The kW row is among the optional rows "Share more" shows.
        val kw = activity.findViewById<EditText>(R.id.max_kilowatts_edittext)
        assertFalse(kw.isShown)
        activity.findViewById<View>(R.id.show_questions_v1_show_button).performClick()
        assertTrue(awaitUntil { kw.isShown })
        kw.setText("7.2")
        activity.findViewById<EditText>(R.id.comment_edittext).setText("Gate code is 4711")
        activity.findViewById<View>(R.id.submit_button).performClick()

        assertTrue(awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val review = shadowOf(activity).resultIntent.getParcelableExtra<Review>(CheckInActivity.EXTRA_REVIEW)!!
        assertEquals(1, review.rating)
        assertEquals("Gate code is 4711", review.comment)
        // The answer to the server's question went with it.
        val stored = JsonParser.parseString(URL(CommunityApp.server.url() + "v3/locations/1001/reviews").readText())
            .asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == review.id }
        assertEquals(11, stored["user_answers"].asJsonArray[0].asJsonObject["answer_choice_id"].asInt)
        assertEquals(7.2, stored["kilowatts"].asDouble, 0.0)

        val list = Robolectric.buildActivity(AllCheckinsActivity::class.java, CheckinApp.locationPage().getAllCheckinsIntent(app, location))
            .setup().get()
        val recycler = list.findViewById<RecyclerView>(com.quaderix.plugshare.R.id.recycler_view)
        assertTrue(awaitUntil { (recycler.adapter?.itemCount ?: 0) > 0 && recycler.childCount > 0 })
        val row = recycler.getChildAt(0)
        assertTrue(texts(row).contains("Gate code is 4711"))
        row.performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        assertEquals(CheckinDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(CheckinDetailActivity::class.java, detailIntent).setup().get()
        assertTrue(awaitUntil { texts(detail.window.decorView).contains("Gate code is 4711") })
    }

    private fun chips(view: View): List<Chip> =
        if (view is Chip) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { chips(g.getChildAt(it)) } } ?: emptyList()

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
}
