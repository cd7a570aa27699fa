package com.quaderix.plugshare.mobile.feature.checkin

import android.app.Application
import android.view.View
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.ui.splashscreen.SplashScreenActivity
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On the app's own graph: 16 days after the first run, the third positive check-in asks the
 * Play Store for a review; the check-in is posted and the review flow runs to its end, once: a fourth
 * positive check-in does not run it again.
 */
@RunWith(RobolectricTestRunner::class)
class InAppReviewTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() = CommunityApp.signOut()

    @Test
    fun thirdPositiveCheckinIsPostedAndTheReviewFlowCompletes() {
        // The first run was 16 days ago; the app starts again from its launcher.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong("DATE_FIRST_RUN_DATE", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16)).commit()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertTrue(awaitUntil { shadowOf(splash).nextStartedActivity != null })
        CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        val location = CheckinApp.location(1002)

        val ids = (1..4).map {
            val form = Robolectric.buildActivity(
                CheckInActivity::class.java,
                CheckinApp.locationPage().getCreateChargedSuccessfullyCheckInIntent(app, location),
            ).setup().get()
            assertTrue(awaitUntil { form.findViewById<View>(R.id.submit_button)?.isEnabled == true })
            form.findViewById<View>(R.id.submit_button).performClick()
            assertTrue(awaitUntil { form.isFinishing })
            shadowOf(form).resultIntent.getParcelableExtra<Review>(CheckInActivity.EXTRA_REVIEW)!!.id
        }

        val stored = JsonParser.parseString(URL(CommunityApp.server.url() + "v3/locations/1002/reviews").readText()).asJsonArray
        assertTrue(stored.any { it.asJsonObject["id"].asInt == ids[2] })
        // The Play Store's review manager counts the review flows it has run (its one int field; no getter).
        val play = GlobalContext.get().get<ReviewManager>() as FakeReviewManager
        val flows = FakeReviewManager::class.java.declaredFields.single { it.type == Int::class.javaPrimitiveType }
        assertEquals(1, flows.apply { isAccessible = true }.getInt(play))
    }
}
