package com.quaderix.plugshare.mobile.feature.checkin

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.services.CheckInMonitoringService
import com.quaderix.plugshare.ui.common.NotificationHelper
import com.quaderix.plugshare.ui.main.MainActivity
import java.net.URL
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A charging-now check-in is ongoing: the check-in flow starts the monitoring service,
 * which posts the ongoing notification with a check-out action and schedules the automatic
 * check-out at the check-in's end; check-out ends it on the server and clears the notification.
 */
@RunWith(RobolectricTestRunner::class)
class CheckinMonitoringTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        CheckinApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
        // As PSApplication.onCreate does; the user allowed notifications.
        NotificationHelper.createNotificationChannels(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun chargingNowShowsTheOngoingNotificationAndCheckOutEndsIt() {
        val activity = Robolectric.buildActivity(
            CheckInActivity::class.java,
            CheckinApp.locationPage().getCreateChargingNowCheckInIntent(app, CheckinApp.location(1002)),
        ).setup().get()
        assertTrue(awaitUntil { activity.findViewById<View>(R.id.progress_bar_container)?.visibility != View.VISIBLE })
        activity.findViewById<View>(R.id.submit_button).performClick()
        assertTrue(awaitUntil { activity.isFinishing })
        val review = shadowOf(activity).resultIntent.getParcelableExtra<Review>(CheckInActivity.EXTRA_REVIEW)!!

        val start = nextServiceIntent()
        val service = Robolectric.buildService(CheckInMonitoringService::class.java, start).create()
        service.startCommand(0, 1)
        assertTrue(awaitUntil { shadowOf(notificationManager).getNotification(777) != null })
        val notification = shadowOf(notificationManager).getNotification(777)
        assertEquals("Embarcadero Fast Charge", shadowOf(notification).contentTitle)
        // A tap opens the location in the main screen.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("https://www.evstations.example/location/1002", open.dataString)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue(awaitUntil { alarms.peekNextScheduledAlarm() != null })
        assertEquals(review.finished.time, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        assertEquals(finished(review.id), review.finished.toInstant().epochSecond)

        val checkOut = notification.actions.single { it.title == "Check out" }
        service.withIntent(shadowOf(checkOut.actionIntent).savedIntent).startCommand(0, 2)
        assertTrue(awaitUntil { shadowOf(notificationManager).getNotification(777) == null })
        assertTrue(awaitUntil { finished(review.id) < review.finished.toInstant().epochSecond })
    }

    private fun nextServiceIntent(): Intent =
        generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == CheckInMonitoringService::class.java.name }

    /** When the server holds the check-in as finished (seconds). */
    private fun finished(reviewId: Int): Long =
        JsonParser.parseString(URL(CommunityApp.server.url() + "v3/locations/1002/reviews").readText()).asJsonArray
            .map { it.asJsonObject }.first { it["id"].asInt == reviewId }["finished"].asString
            .let { Instant.parse(it).epochSecond }
}
