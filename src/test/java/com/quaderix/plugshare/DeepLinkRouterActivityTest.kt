package com.quaderix.plugshare

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.app.start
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
 * Job 6: outside links (App Actions, shortcuts) come in through DeepLinkRouterActivity, which
 * re-emits them as the app's own plugshare:// links and finishes. Koin starts as the app starts it.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startKoin() = start(app)

    @After
    fun stop() = stopKoin()

    private fun route(link: String): Intent {
        val activity = Robolectric.buildActivity(
            DeepLinkRouterActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        ).setup().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun nearbyWithCoordinatesOpensTheMapThere() {
        val forwarded = route("plugshare://nearby?latitude=47.6&longitude=-122.3")

        assertEquals(Intent.ACTION_VIEW, forwarded.action)
        assertEquals(Uri.parse("plugshare://map?latitude=47.6&longitude=-122.3"), forwarded.data)
    }

    @Test
    fun searchAndAddressBecomeAMapQuery() {
        assertEquals("fast chargers & more", route("plugshare://search?query=fast%20chargers%20%26%20more").data!!.getQueryParameter("query"))
        assertEquals("Main St", route("plugshare://nearby?address=Main%20St").data!!.getQueryParameter("query"))
    }

    @Test
    fun signedOutBookmarksFeatureFallsBackToTheMap() {
        assertEquals(Uri.parse("plugshare://map"), route("plugshare://open-feature?featureParam=bookmarks").data)
        assertEquals(Uri.parse("plugshare://map"), route("plugshare://unknown").data)
    }
}
