package com.quaderix.plugshare.mobile.feature.checkin

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.checkbox.MaterialCheckBox
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.reviews.DraftReview
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail.CheckinDetailActivity2024
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CreateCheckinFragment
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity
import com.quaderix.plugshare.services.CheckInMonitoringService
import com.quaderix.plugshare.ui.common.NotificationHelper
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

/**
 * The rules behind check-in: the form's validation, what the detail offers on someone
 * else's check-in, and the monitoring service's waiting check-in and automatic check-out.
 */
@RunWith(RobolectricTestRunner::class)
class CheckinRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        CheckinApp.start()
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun formRefusesACommentWithoutTextAndKilowattsOverTheMaximum() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        val location = CheckinApp.location(1001)

        val comment = form(105, location)
        comment.findViewById<View>(R.id.submit_button).performClick()
        assertTrue(awaitUntil { snackbarText(comment) == "Please write a comment" })
        assertFalse(comment.isFinishing)
        // The message times out first: a snackbar queued behind another is held weakly and may be collected.
        assertTrue(awaitUntil { snackbarText(comment) == null })

        val charged = form(103, location)
        charged.findViewById<EditText>(R.id.max_kilowatts_edittext).setText("2000")
        charged.findViewById<View>(R.id.submit_button).performClick()
        assertTrue(awaitUntil { snackbarText(charged)?.startsWith("The maximum is") == true })
        assertFalse(charged.isFinishing)
    }

    @Test
    fun withoutAFormTypeTheChooserOpensTheChosenForm() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        val (activity, sheet) = chooser(CheckInActivity.EXTRA_BUTTON_PLACEMENT_REVIEWS_SECTION)
        val charged = sheet.requireView().findViewById<View>(R.id.charged_successfully_container)
        // Each type is a row that shows (its art carries its word).
        assertTrue(charged.height > 0)
        charged.performClick()
        assertTrue(awaitUntil { activity.findViewById<View>(R.id.max_kilowatts_container)?.visibility == View.VISIBLE })
        assertTrue(activity.findViewById<TextView>(R.id.title_textview).text.contains("Mission Street Garage"))
    }

    @Test
    fun signingInFromTheChooserOpensTheChargingNowForm() {
        val (activity, sheet) = chooser(CheckInActivity.EXTRA_BUTTON_PLACEMENT_PRIMARY)
        // Signed out, "Charging now" asks for sign-in first; once signed in, the form opens.
        sheet.requireView().findViewById<View>(R.id.charging_now_container).performClick()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SignInSignUpActivity::class.java.name, signIn.intent.component!!.className)
        CommunityApp.signIn("ada@example.com", "Charge2024")
        shadowOf(activity).receiveResult(signIn.intent, android.app.Activity.RESULT_OK, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        assertTrue(awaitUntil { activity.supportFragmentManager.fragments.any { it is CreateCheckinFragment } })
    }

    @Test
    fun someoneElsesCheckinOffersMessageAndHelpfulButNoEditOrDelete() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        val location = CheckinApp.location(1001)
        // Bernd's check-in of the seed, which Ada has marked helpful; her reactions at the location
        // are loaded, as the location's check-in list does before it opens a detail.
        val theirs = location.reviews.single { it.id == 3001 }
        runBlocking { GlobalContext.get().get<ReviewRepository>().getSelfReviewReactions(1001) }
        val before = reactions(3001)

        val detail = Robolectric.buildActivity(
            CheckinDetailActivity2024::class.java, CheckinDetailActivity2024.newIntent(app, theirs, location),
        ).setup().get()
        val toolbar = detail.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(awaitUntil { toolbar.title == "Mission Street Garage" })
        assertFalse(toolbar.menu.findItem(R.id.edit).isVisible)
        assertFalse(toolbar.menu.findItem(R.id.delete).isVisible)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.message_user_button).visibility)

        val helpful = detail.findViewById<MaterialCheckBox>(R.id.reaction_helpful_checkbox)
        // Seeded as marked by ada; other tests of the run may have taken it back.
        val was = helpful.isChecked
        helpful.performClick()
        assertEquals(!was, helpful.isChecked)
        assertTrue(awaitUntil { shadowOf(detail).resultIntent?.getIntExtra("KEY_ACTION", -1) == 101 })
        assertEquals(if (was) before - 1 else before + 1, reactions(3001))
        // Toggled back.
        helpful.performClick()
        assertEquals(was, helpful.isChecked)
        assertTrue(awaitUntil { reactions(3001) == before })
    }

    @Test
    fun waitingCheckinOffersChargingNowAndTheAlarmChecksOut() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        NotificationHelper.createNotificationChannels(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val waiting = post(1001, DraftReview(userId(), 0, duration = 1800, waiting = true, userAnswers = null))
        waiting.location = CheckinApp.location(1001)

        val service = Robolectric.buildService(
            CheckInMonitoringService::class.java,
            CheckInMonitoringService.newStartCheckinMonitoringIntent(app, waiting),
        ).create()
        service.startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(awaitUntil { notifications.getNotification(777) != null })
        val notification = notifications.getNotification(777)
        assertTrue(shadowOf(notification).contentTitle.contains("Mission Street Garage"))
        assertEquals(listOf("Charging now", "Check out"), notification.actions.map { it.title.toString() })

        var checkedOut = -1
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                checkedOut = intent.getIntExtra("review_id", -1)
            }
        }, IntentFilter("checked_out"))
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue(awaitUntil { alarms.peekNextScheduledAlarm() != null })
        service.withIntent(shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent).startCommand(0, 2)
        assertTrue(awaitUntil { checkedOut == waiting.id && notifications.getNotification(777) == null })
    }

    private fun form(formType: Int, location: com.quaderix.plugshare.core.data.model.PSLocation): AppCompatActivity {
        val activity = Robolectric.buildActivity(
            CheckInActivity::class.java,
            CheckInActivity.newIntent(app, formType, location, CheckInActivity.EXTRA_BUTTON_PLACEMENT_PRIMARY),
        ).setup().get()
        assertTrue(awaitUntil { activity.findViewById<View>(R.id.progress_bar_container)?.visibility != View.VISIBLE })
        return activity
    }

    /** The check-in screen opened without a form type at Mission Street Garage, and the type chooser it shows. */
    private fun chooser(placement: Int): Pair<CheckInActivity, ChooseCheckinTypeBottomSheet> {
        val activity = Robolectric.buildActivity(
            CheckInActivity::class.java,
            CheckInActivity.newIntentWithPlacement(app, CheckinApp.location(1001), placement),
        ).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ChooseCheckinTypeBottomSheet>().single()
    }

    private fun snackbarText(activity: AppCompatActivity): String? =
        activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    private fun userId() = GlobalContext.get().get<CognitoUserController>().user!!.id

    private fun post(locationId: Int, draft: DraftReview): Review =
        runBlocking { GlobalContext.get().get<ReviewRepository>().postReview(locationId, draft) }

    private fun reactions(reviewId: Int): Int =
        com.google.gson.JsonParser.parseString(URL(CommunityApp.server.url() + "v3/locations/1001/reviews").readText())
            .asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == reviewId }["review_reaction_counts"]
            .asJsonObject.get("HELPFUL")?.asInt ?: 0
}
