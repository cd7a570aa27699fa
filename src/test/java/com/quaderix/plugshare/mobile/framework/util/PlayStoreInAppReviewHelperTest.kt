package com.quaderix.plugshare.mobile.framework.util

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.testing.FakeReviewManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * After three check-ins, once 15 days have passed since the first run, the user is asked
 * for a Play Store review (through the review library's fake manager, the store not being here);
 * once shown, never again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayStoreInAppReviewHelperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    private fun firstRunDaysAgo(days: Long) {
        preferences.edit().putLong("DATE_FIRST_RUN_DATE", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)).apply()
    }

    @Test
    fun thirdCheckInAfterFifteenDaysAsksForAReviewOnce() {
        firstRunDaysAgo(16)
        repeat(2) { PlayStoreInAppReviewHelper.incrementCheckInCount(preferences) }
        assertFalse(PlayStoreInAppReviewHelper.eligibleToShowInAppReviewAfterCheckIn(preferences))

        PlayStoreInAppReviewHelper.incrementCheckInCount(preferences)
        assertTrue(PlayStoreInAppReviewHelper.eligibleToShowInAppReviewAfterCheckIn(preferences))
        val reviewInfo = runBlocking { FakeReviewManager(app).requestReview() }
        assertNotNull(reviewInfo)
        PlayStoreInAppReviewHelper.markInAppReviewPromptShown(app)

        assertFalse(PlayStoreInAppReviewHelper.eligibleToShowInAppReviewAfterCheckIn(preferences))
    }

    @Test
    fun launchesCountUpToThirtyAndDaysMustBeWhole() {
        repeat(31) { PlayStoreInAppReviewHelper.incrementLaunchCount(preferences) }
        firstRunDaysAgo(14)
        assertFalse(PlayStoreInAppReviewHelper.eligibleToShowInAppReviewMap(app))

        firstRunDaysAgo(15)
        assertTrue(PlayStoreInAppReviewHelper.eligibleToShowInAppReviewMap(app))
        assertTrue(preferences.getInt("LAUNCH_COUNT_FOR_IN_APP_REVIEW", 0) == 30)
    }
}
