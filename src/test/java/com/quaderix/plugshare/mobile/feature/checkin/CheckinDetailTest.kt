package com.quaderix.plugshare.mobile.feature.checkin

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.reviews.DraftReview
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail.CheckinDetailActivity2024
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.ui.CheckinDetailActivity
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The author's check-in detail (edit and delete, as the detail screen offers them): edit
 * opens the check-in form with the check-in, whose result the detail shows and hands back; delete,
 * once confirmed, removes it from the server and hands the deletion back. Under the default remote
 * config (checkinPh2Configuration BASELINE) the location page opens the legacy detail, which deletes
 * the same way.
 */
@RunWith(RobolectricTestRunner::class)
class CheckinDetailTest {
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
    fun authorEditsThenDeletesTheCheckin() {
        val location = CheckinApp.location(1003)
        val userId = GlobalContext.get().get<CognitoUserController>().user!!.id
        val posted = runBlocking {
            GlobalContext.get().get<ReviewRepository>()
                .postReview(1003, DraftReview(userId, 0, comment = "Closed on Sundays", userAnswers = null))
        }
        val detail = Robolectric.buildActivity(
            CheckinDetailActivity2024::class.java, CheckinDetailActivity2024.newIntent(app, posted, location),
        ).setup().get()
        val toolbar = detail.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(awaitUntil { toolbar.title == "Sunset Dealership" && toolbar.menu.findItem(R.id.edit).isVisible })
        assertEquals("Closed on Sundays", detail.findViewById<TextView>(R.id.checkin_comment_textview).text.toString())

        // Edit: the form opens with the check-in; its result goes back to the detail.
        toolbar.menu.performIdentifierAction(R.id.edit, 0)
        val editIntent = shadowOf(detail).nextStartedActivityForResult
        val form = Robolectric.buildActivity(CheckInActivity::class.java, editIntent.intent).setup().get()
        val comment = form.findViewById<EditText>(R.id.comment_edittext)
        assertTrue(awaitUntil { comment.text.toString() == "Closed on Sundays" })
        comment.setText("Open again on Sundays")
        form.findViewById<android.view.View>(R.id.submit_button).performClick()
        assertTrue(awaitUntil { form.isFinishing })
        shadowOf(detail).receiveResult(editIntent.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue(awaitUntil {
            detail.findViewById<TextView>(R.id.checkin_comment_textview).text.toString() == "Open again on Sundays"
        })
        assertTrue(URL(CommunityApp.server.url() + "v3/locations/1003/reviews").readText().contains("Open again on Sundays"))
        assertEquals(101, shadowOf(detail).resultIntent.getIntExtra("KEY_ACTION", -1))

        // Delete, confirmed.
        toolbar.menu.performIdentifierAction(R.id.delete, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(awaitUntil { detail.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals(102, shadowOf(detail).resultIntent.getIntExtra("KEY_ACTION", -1))
        assertEquals(posted.id, shadowOf(detail).resultIntent.getParcelableExtra<Review>("review")!!.id)
        assertFalse(URL(CommunityApp.server.url() + "v3/locations/1003/reviews").readText().contains("Open again on Sundays"))
    }

    @Test
    fun underTheDefaultConfigTheLocationPageOpensTheLegacyDetailWhichDeletes() {
        val location = CheckinApp.location(1003)
        val userId = GlobalContext.get().get<CognitoUserController>().user!!.id
        val posted = runBlocking {
            GlobalContext.get().get<ReviewRepository>()
                .postReview(1003, DraftReview(userId, -1, problem = 1, comment = "Cable cut", userAnswers = null))
        }
        val intent = CheckinApp.locationPage().getCheckinDetailIntent(app, posted, location)
        assertEquals(CheckinDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(CheckinDetailActivity::class.java, intent).setup().get()
        assertTrue(awaitUntil { shadowOf(detail).optionsMenu?.findItem(R.id.delete) != null })

        shadowOf(detail).clickMenuItem(R.id.delete)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(awaitUntil { detail.isFinishing })
        assertEquals(CheckinDetailActivity.RESULT_DELETED, shadowOf(detail).resultIntent.getIntExtra(CheckinDetailActivity.RESULT_ACTION, -1))
        assertFalse(URL(CommunityApp.server.url() + "v3/locations/1003/reviews").readText().contains("Cable cut"))
    }
}
