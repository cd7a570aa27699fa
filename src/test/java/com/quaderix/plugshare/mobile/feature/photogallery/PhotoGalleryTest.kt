package com.quaderix.plugshare.mobile.feature.photogallery

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailApp
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryActivity
import com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.AddPhotoActivity
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.EditCaptionBottomSheet
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.PhotoCarouselFragment
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.SinglePhotoMenuBottomSheet
import com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.PhotoGridFragment
import com.quaderix.plugshare.stubs.server.rows
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * A location's photo gallery from the local server, grid to carousel, an own photo's caption edited
 * and the photo deleted, and a photo added from the upload screen.
 */
// The test starts the app's Koin graph itself (LocationDetailApp), not PSApplication's.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class PhotoGalleryTest {

    private val info = LocationTrackingInfo(1001, "Mission Street Garage", 1, 37.76, -122.42, null, 0.0, false, emptyList(), emptyList(), emptyList(), 2, null, null)

    @Before
    fun setUp() {
        LocationDetailApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun gridOpensTheCarouselOnTheTappedPhoto() {
        val intent = PhotoGalleryActivity.newIntent(ApplicationProvider.getApplicationContext(), 1001, info.name, locationTrackingInfo = info)
        val activity = Robolectric.buildActivity(PhotoGalleryActivity::class.java, intent).setup().get()
        val fragments = { activity.supportFragmentManager.fragments }
        assertTrue(CommunityApp.awaitUntil { fragments().any { it is PhotoGridFragment && it.view?.findViewById<android.view.View>(R.id.imageView1) != null } })
        val grid = fragments().filterIsInstance<PhotoGridFragment>().first()
        assertEquals(info.name, grid.requireView().findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar).title)

        grid.requireView().findViewById<android.view.View>(R.id.imageView1).performClick()

        // The carousel waits for its photo at most a second before it enters, as time passes on a device.
        assertTrue(CommunityApp.awaitUntil { fragments().any { it is PhotoCarouselFragment && it.isResumed } })
        val carousel = fragments().filterIsInstance<PhotoCarouselFragment>().first()
        assertTrue(CommunityApp.awaitUntil { carousel.viewModel.viewState.value.mainState.photoVmoList.isNotEmpty() })
        assertEquals("Entrance on Mission", carousel.viewModel.viewState.value.mainState.photoVmoList.first().comment)
    }

    @Test
    fun addedPhotoIsUploadedWithItsComment() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val file = File(app.cacheDir, "picked.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val controller = Robolectric.buildActivity(AddPhotoActivity::class.java, AddPhotoActivity.newIntent(app, 1002, Uri.fromFile(file))).setup()
        val activity = controller.get()

        activity.findViewById<EditText>(R.id.comment_edittext).setText("  Second bay  ")
        activity.findViewById<android.view.View>(R.id.submit_button).performClick()

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(CommunityApp.server.rows("photos").any { it["location_id"]?.asInt == 1002 && it["caption"]?.asString == "Second bay" })
    }

    @Test
    fun ownPhotoCaptionIsEditedAndThePhotoDeleted() {
        // Ada's photo of 1003, uploaded as the upload screen does.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val file = File(app.cacheDir, "own.jpg")
        file.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val upload = Robolectric.buildActivity(AddPhotoActivity::class.java, AddPhotoActivity.newIntent(app, 1003, Uri.fromFile(file))).setup().get()
        upload.findViewById<EditText>(R.id.comment_edittext).setText("Showroom")
        upload.findViewById<android.view.View>(R.id.submit_button).performClick()
        assertTrue(CommunityApp.awaitUntil { CommunityApp.server.rows("photos").any { it["location_id"]?.asInt == 1003 } })
        val photoId = CommunityApp.server.rows("photos").single { it["location_id"]?.asInt == 1003 }["id"].asInt

        val activity = Robolectric.buildActivity(PhotoGalleryActivity::class.java, PhotoGalleryActivity.newIntent(app, 1003, "Sunset Dealership", selectedPhotoId = photoId, locationTrackingInfo = info)).setup().get()
        val single = { activity.supportFragmentManager.fragments.filterIsInstance<PhotoCarouselFragment>().firstOrNull()?.childFragmentManager?.fragments?.firstOrNull { it.isResumed } }
        assertTrue(CommunityApp.awaitUntil { single() != null })
        val sheets = { single()!!.parentFragmentManager.fragments }
        single()!!.requireView().findViewById<android.view.View>(R.id.menu_button).performClick()
        assertTrue(CommunityApp.awaitUntil { sheets().any { it is SinglePhotoMenuBottomSheet && it.isResumed } })
        sheets().first { it is SinglePhotoMenuBottomSheet }.requireView().findViewById<android.view.View>(R.id.edit_caption_button).performClick()
        assertTrue(CommunityApp.awaitUntil { sheets().any { it is EditCaptionBottomSheet && it.isResumed } })
        val caption = sheets().first { it is EditCaptionBottomSheet }.requireView()
        caption.findViewById<EditText>(R.id.comment_edittext).setText("Showroom entrance")
        caption.findViewById<android.view.View>(R.id.submit_button).performClick()
        assertTrue(CommunityApp.awaitUntil { CommunityApp.server.rows("photos").single { it["id"].asInt == photoId }["caption"]?.asString == "Showroom entrance" })

        assertTrue(CommunityApp.awaitUntil { single() != null && sheets().none { it is EditCaptionBottomSheet } })
        single()!!.requireView().findViewById<android.view.View>(R.id.menu_button).performClick()
        assertTrue(CommunityApp.awaitUntil { sheets().any { it is SinglePhotoMenuBottomSheet && it.isResumed } })
        val photoPage = single()!!
        sheets().first { it is SinglePhotoMenuBottomSheet }.requireView().findViewById<android.view.View>(R.id.delete_photo_button).performClick()
        assertTrue(CommunityApp.awaitUntil { photoPage.childFragmentManager.fragments.any { it is androidx.fragment.app.DialogFragment && it.isResumed } })
        val confirm = photoPage.childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().first().dialog as androidx.appcompat.app.AlertDialog
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(CommunityApp.awaitUntil { CommunityApp.server.rows("photos").none { it["id"].asInt == photoId } })
    }
}
