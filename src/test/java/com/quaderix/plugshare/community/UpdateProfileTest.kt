package com.quaderix.plugshare.community

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.core.os.bundleOf
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.framework.ui.di.mobileFrameWorkUiModule
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheet
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.ui.UpdateProfileActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Signed in, the profile form shows the user's values; a new name, postal code and a cropped
 * photo are saved on the server; a name over 32 characters is refused and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateProfileTest {

    @Before
    fun setUp() {
        CommunityApp.start()
        loadKoinModules(mobileFrameWorkUiModule)
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        // Other tests read Ada's record as seeded.
        CommunityApp.server.rows("users").first { it["id"].asInt == 1 }.apply {
            addProperty("display_name", "Ada"); addProperty("zip_code", "94103"); remove("photo_url")
        }
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun nameZipAndCroppedPhotoAreSaved() {
        val controller = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup()
        val activity = controller.get()
        assertEquals("Ada", activity.findViewById<EditText>(R.id.user_name).text.toString())
        assertEquals("94103", activity.findViewById<EditText>(R.id.zip_code).text.toString())

        // The photo source sheet hands back a picture, the crop screen returns it.
        activity.findViewById<android.view.View>(R.id.update_photo).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picture = File(activity.cacheDir, "picked.jpg")
        File("stubs/server/data/stub-server-photo.jpg").let { if (it.exists()) it else File("../stubs/server/data/stub-server-photo.jpg") }
            .copyTo(picture, overwrite = true)
        activity.supportFragmentManager.setFragmentResult(
            PhotoSourceBottomSheet.REQUEST_KEY, bundleOf(PhotoSourceBottomSheet.KEY_PHOTO_URI to Uri.fromFile(picture))
        )
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(crop)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent())

        activity.findViewById<EditText>(R.id.user_name).setText("Ada L.")
        activity.findViewById<EditText>(R.id.zip_code).setText(" 94110 ")
        activity.findViewById<android.view.View>(R.id.save).performClick()

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        val ada = CommunityApp.server.rows("users").first { it["id"].asInt == 1 }
        assertEquals("Ada L.", ada["display_name"].asString)
        assertEquals("94110", ada["zip_code"].asString)
        assertTrue(ada.has("photo_url"))
        assertEquals("Ada L.", GlobalContext.get().get<CognitoUserController>().user!!.displayName)
    }

    @Test
    fun aNameOverThirtyTwoCharactersIsRefused() {
        val activity = Robolectric.buildActivity(UpdateProfileActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.user_name).setText("A".repeat(33))
        activity.findViewById<android.view.View>(R.id.save).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(activity.getString(com.quaderix.plugshare.mobile.feature.userregistration.R.string.error_name_length), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals("Ada", CommunityApp.server.rows("users").first { it["id"].asInt == 1 }["display_name"].asString)
    }
}
