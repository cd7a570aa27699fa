package com.quaderix.plugshare.mobile.feature.locationdetail

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.mobile.feature.locationdetail.receivers.MapIntentChooserBroadcastReceiver
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.MainState
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.MarkLocationFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationBottomSheet
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationStartingParameters
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportReviewSummaryFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.viewnearby.ViewNearbyFragment
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheet
import com.quaderix.plugshare.mobile.framework.ui.R as UiR
import com.quaderix.plugshare.stubs.server.rows
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * Signed in as ada on a location's page: bookmark and un-bookmark, share and the
 * directions chooser's callback, report a problem, confirm the pin or mark it on a map, the stations list, helpful on a check-in and taken back, the nearby map, report the AI review summary;
 * the check-in, check-out and pay buttons, call and website, the ad slots, the photo
 * gallery and a photo picked in the gallery or taken with the camera.
 */
// The test starts the app's Koin graph itself (LocationDetailApp), not PSApplication's.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class LocationDetailActionsTest {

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

    /** Sends [body] to the server as the user of the id token; gives the connection, its reply unread. */
    private fun send(method: String, path: String, token: String, body: String? = null): HttpURLConnection {
        val connection = URL(CommunityApp.server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Cognito-Authorization", token)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection
    }

    private fun loaded(controller: org.robolectric.android.controller.ActivityController<*>): MainState.Loaded {
        @Suppress("UNCHECKED_CAST")
        val fragment = LocationDetailApp.fragment(controller as org.robolectric.android.controller.ActivityController<com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity>)
        check(CommunityApp.awaitUntil { fragment.viewModel.viewState.value.mainState is MainState.Loaded })
        return fragment.viewModel.viewState.value.mainState as MainState.Loaded
    }

    @Test
    fun bookmarkIsAddedAndRemoved() {
        val controller = LocationDetailApp.open(1002)
        val fragment = LocationDetailApp.fragment(controller)
        assertEquals(false, loaded(controller).isBookmarked)
        val button = controller.get().findViewById<android.view.View>(R.id.button_bookmark)

        button.performClick()
        assertTrue(CommunityApp.awaitUntil { (fragment.viewModel.viewState.value.mainState as MainState.Loaded).isBookmarked == true })
        assertTrue(CommunityApp.server.rows("bookmarks").any { it["location_id"].asInt == 1002 })

        button.performClick()
        assertTrue(CommunityApp.awaitUntil { (fragment.viewModel.viewState.value.mainState as MainState.Loaded).isBookmarked == false })
        assertTrue(CommunityApp.server.rows("bookmarks").none { it["location_id"].asInt == 1002 })
    }

    @Test
    fun shareOpensAChooserWithTheLocationsLink() {
        val controller = LocationDetailApp.open(1001)
        val state = loaded(controller)
        controller.get().findViewById<android.view.View>(R.id.cta_share_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val chooser = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains(state.summary.name))
    }

    @Test
    fun chosenDirectionsAppIsReportedToTheServer() {
        val info = LocationTrackingInfo(1001, "Mission Street Garage", 1, 37.76, -122.42, null, 0.0, false, emptyList(), emptyList(), emptyList(), 2, null, null)
        val intent = Intent()
            .putExtra(MapIntentChooserBroadcastReceiver.KEY_TRACKING_INFO, info)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.waze", "com.waze.FreeMapAppActivity"))

        MapIntentChooserBroadcastReceiver().onReceive(ApplicationProvider.getApplicationContext(), intent)

        assertTrue(CommunityApp.server.rows("directions_requests").toString(), CommunityApp.awaitUntil {
            CommunityApp.server.rows("directions_requests").any { it["location_id"].asInt == 1001 && it["service"].asString == "WAZE" }
        })
    }

    @Test
    fun problemReportReachesTheServer() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = LocationTrackingInfo(1003, "Sunset Dealership", 2, 37.75, -122.49, null, 0.0, false, emptyList(), emptyList(), emptyList(), 1, null, null)
        val sheet = ReportLocationBottomSheet().apply {
            arguments = ReportLocationBottomSheet.createArgBundle(ReportLocationStartingParameters(info, info.name))
        }
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val view = sheet.requireView()
        val dropdown = view.findViewById<AutoCompleteTextView>(R.id.problem_category_dropdown)
        dropdown.showDropDown()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dropdown.listSelection = 0
        dropdown.performCompletion()
        val category = (dropdown.adapter.getItem(0) as com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ProblemCategory).type.id
        view.findViewById<EditText>(R.id.message_text_input_edit_text).setText("Charger 2 is blocked by a barrier")
        view.findViewById<android.view.View>(R.id.submit_button).performClick()

        assertTrue(CommunityApp.server.rows("reports").toString() + dropdown.text, CommunityApp.awaitUntil {
            CommunityApp.server.rows("reports").any { it["location_id"]?.asInt == 1003 && it["comment"].asString == "Charger 2 is blocked by a barrier" && it["report_type"]?.asString == category }
        })
    }

    @Test
    fun accurateLocationIsReportedOnce() {
        val controller = LocationDetailApp.open(1001)
        val fragment = LocationDetailApp.fragment(controller)
        assertNotNull(loaded(controller).locationAccuracyVmo)

        fragment.viewModel.locationAccuracyYesClicked()

        assertTrue(CommunityApp.awaitUntil {
            (fragment.viewModel.viewState.value.mainState as MainState.Loaded).locationAccuracyVmo?.isFeedbackSubmitted == true
        })
        assertTrue(CommunityApp.server.rows("coordinate_reports").any { it["location_id"].asInt == 1001 && it["is_accurate"].asBoolean })
    }

    @Test
    fun nearbyMapShowsTheLocationsMarkerAndCard() {
        val controller = LocationDetailApp.open(1001)
        loaded(controller)
        controller.get().findViewById<android.view.View>(R.id.cta_view_nearby_button).performClick()

        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(CommunityApp.awaitUntil { host.childFragmentManager.fragments.any { it is ViewNearbyFragment } })
        val nearby = host.childFragmentManager.fragments.filterIsInstance<ViewNearbyFragment>().first()
        assertTrue(CommunityApp.awaitUntil { nearby.viewModel.viewState.value.mainState.mapMarker != null })
        val state = nearby.viewModel.viewState.value.mainState
        assertEquals("Mission Street Garage", state.mapMarker!!.title)
        assertEquals("Mission Street Garage", state.locationSummary!!.name)
    }

    @Test
    fun reviewSummaryReportReachesTheServerAndReturnsToThePage() {
        val controller = LocationDetailApp.open(1001)
        loaded(controller)
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as androidx.navigation.fragment.NavHostFragment
        // The seed's summary of Mission Street Garage, reported from the page.
        controller.get().findViewById<View>(R.id.review_summary_report_button).performClick()
        assertTrue(CommunityApp.awaitUntil { host.childFragmentManager.fragments.any { it is ReportReviewSummaryFragment && it.isResumed } })
        val view = host.childFragmentManager.fragments.filterIsInstance<ReportReviewSummaryFragment>().first().requireView()
        assertTrue(CommunityApp.awaitUntil { view.findViewById<android.view.ViewGroup>(R.id.reasons_container).childCount == 2 })

        view.findViewById<android.view.ViewGroup>(R.id.reasons_container).getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        view.findViewById<android.view.View>(R.id.submit_button).performClick()

        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("reports").any { it["kind"]?.asString == "review_summary" && it["review_summary_id"].asInt == 7001 && it["report_type"].asString == "inaccurate" }
        })
        assertTrue(CommunityApp.awaitUntil { host.childFragmentManager.fragments.none { it is ReportReviewSummaryFragment } })
    }

    @Test
    fun pinMarkedOnTheMapIsReportedAsTheLocationsPosition() {
        val controller = LocationDetailApp.open(1002)
        val fragment = LocationDetailApp.fragment(controller)
        loaded(controller)
        controller.get().findViewById<android.view.View>(R.id.location_accuracy_no_button).performClick()

        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(CommunityApp.awaitUntil { host.childFragmentManager.fragments.any { it is MarkLocationFragment && it.isResumed } })
        val view = host.childFragmentManager.fragments.filterIsInstance<MarkLocationFragment>().first().requireView()
        view.findViewById<android.view.View>(R.id.mark_location_ok_button).performClick()

        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("coordinate_reports").any { it["location_id"].asInt == 1002 && !it["is_accurate"].asBoolean && it.has("reported_latitude") }
        })
        assertTrue(CommunityApp.awaitUntil {
            (fragment.viewModel.viewState.value.mainState as MainState.Loaded).locationAccuracyVmo?.isFeedbackSubmitted == true
        })
    }

    @Test
    fun viewChargersOpensTheLocationsStations() {
        val controller = LocationDetailApp.open(1001)
        loaded(controller)
        controller.get().findViewById<android.view.View>(R.id.view_chargers_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(com.quaderix.plugshare.ui.AllStationsActivity::class.java.name, started.component!!.className)
        val stationsController = Robolectric.buildActivity(com.quaderix.plugshare.ui.AllStationsActivity::class.java, started).setup()
        assertTrue(CommunityApp.awaitUntil {
            stationsController.get().findViewById<androidx.recyclerview.widget.RecyclerView>(com.quaderix.plugshare.R.id.recycler_view)?.adapter?.itemCount ?: 0 > 0
        })
    }

    @Test
    fun stationsListShowsAStationWithoutOutletsAndALocationWithoutStations() {
        val token = JsonParser.parseString(CommunityApp.server.signIn("ada@example.com", "Charge2024")).asJsonObject["id_token"].asString
        // A station whose outlets are not listed yet beside one with an outlet, and a location with no stations: the API leaves the key out.
        for ((form, rows) in listOf("""{"name": "Outlets to come", "latitude": 37.78, "longitude": -122.41, "stations": [{"name": "Bay 1"}, {"name": "Bay 2", "outlets": [{"connector": 1, "power": 1}]}]}""" to listOf(1, 0),
                """{"name": "Stations to come", "latitude": 37.78, "longitude": -122.41}""" to null)) {
            val id = JsonParser.parseString(send("POST", "v3/locations", token, form).inputStream.reader().readText()).asJsonObject["id"].asInt
            try {
                val controller = LocationDetailApp.open(id)
                loaded(controller)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                val button = controller.get().findViewById<View>(R.id.view_chargers_button)
                // Without a station that has outlets the page shows no plugs, and so no way to the stations list.
                assertEquals(rows != null, button.isShown)
                if (rows == null) continue
                button.performClick()
                shadowOf(android.os.Looper.getMainLooper()).idle()
                val stations = Robolectric.buildActivity(com.quaderix.plugshare.ui.AllStationsActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
                shadowOf(android.os.Looper.getMainLooper()).idle()
                val list = stations.findViewById<androidx.recyclerview.widget.RecyclerView>(com.quaderix.plugshare.R.id.recycler_view)
                // The outlet rows of each station card, the station without outlets last.
                assertEquals(rows, (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.view.ViewGroup>(com.quaderix.plugshare.R.id.outlets_container)?.childCount })
            } finally {
                send("DELETE", "v3/locations/$id", token).responseCode
            }
        }
    }

    @Test
    fun helpfulOnARecentCheckinIsSentAndCounted() {
        val controller = LocationDetailApp.open(1001)
        val fragment = LocationDetailApp.fragment(controller)
        val checkin = loaded(controller).plugscoreCheckinsVmo!!.recentCheckins!!.first()
        assertEquals(false, checkin.isSelfWritten)

        assertTrue(fragment.viewModel.addReviewReaction(checkin, com.quaderix.plugshare.core.data.model.review.ReviewReactionType.HELPFUL))

        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("review_reactions").any { it["review_id"].asInt == checkin.reviewId && it["user_id"].asInt == 1 }
        })
        val counted = (fragment.viewModel.viewState.value.mainState as MainState.Loaded).plugscoreCheckinsVmo!!.recentCheckins!!.first()
        assertTrue(counted.reactionList!!.single().descriptionText.contains("2"))

        // Taken back, which leaves the seed's count for other tests.
        fragment.viewModel.removeReviewReaction(counted, com.quaderix.plugshare.core.data.model.review.ReviewReactionType.HELPFUL)
        assertTrue(CommunityApp.awaitUntil {
            CommunityApp.server.rows("review_reactions").none { it["review_id"].asInt == checkin.reviewId && it["user_id"].asInt == 1 }
        })
    }

    @Test
    fun buttonsFollowTheViewStateAndCheckOutEndsTheCheckIn() {
        // Not checked in at 1003, which takes no payment in the app: check in only.
        val other = LocationDetailApp.open(1003)
        loaded(other)
        assertTrue(other.get().findViewById<View>(R.id.check_in_fab).isShown)
        assertEquals(View.GONE, other.get().findViewById<View>(R.id.primary_check_out_button).visibility)
        assertEquals(View.GONE, other.get().findViewById<View>(R.id.pwps_button_container).visibility)
        // A charging-now check-in of ada's at 1002, as the check-in screen posts it.
        val token = JsonParser.parseString(CommunityApp.server.signIn("ada@example.com", "Charge2024")).asJsonObject["id_token"].asString
        val reviewId = JsonParser.parseString(send("POST", "v3/locations/1002/reviews", token, """{"rating": 1, "duration": 3600}""").inputStream.reader().readText()).asJsonObject["id"].asInt

        val controller = LocationDetailApp.open(1002)
        loaded(controller)
        val page = controller.get()
        assertEquals(View.GONE, page.findViewById<View>(R.id.check_in_fab).visibility)
        assertTrue(page.findViewById<View>(R.id.pay_with_plugshare_button).isShown)
        page.findViewById<View>(R.id.primary_check_out_button).performClick()

        assertTrue(CommunityApp.awaitUntil { page.findViewById<View>(R.id.check_in_fab).isShown })
        assertEquals(View.GONE, page.findViewById<View>(R.id.primary_check_out_button).visibility)
        val finished = CommunityApp.server.rows("reviews").single { it["id"].asInt == reviewId }["finished"].asString
        assertTrue(finished, Instant.parse(finished) <= Instant.now())
    }

    @Test
    fun phoneAndWebsiteAreShownAndOpened() {
        val controller = LocationDetailApp.open(1001)
        loaded(controller)
        val phone = controller.get().findViewById<android.widget.TextView>(com.quaderix.plugshare.mobile.feature.addlocation.R.id.phone_number)
        val website = controller.get().findViewById<android.widget.TextView>(com.quaderix.plugshare.R.id.url)
        assertEquals("(415) 555-0101", phone.text.toString())
        assertEquals("https://www.evstations.example/location/1001", website.text.toString())

        phone.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dial = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:(415) 555-0101", dial.dataString)
        website.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shadowOf(controller.get()).nextStartedActivity.toUri(0).contains("evstations.example"))
    }

    @Test
    fun adSlotsAreHiddenWhenNoAdFills() {
        com.google.android.gms.ads.admanager.AdManagerAdView.noFill = true
        val controller = LocationDetailApp.open(1001)
        val fragment = LocationDetailApp.fragment(controller)
        loaded(controller)
        assertTrue(CommunityApp.awaitUntil {
            (fragment.viewModel.viewState.value.mainState as MainState.Loaded).firstAdTargetingMap == null
        })
        val first = controller.get().findViewById<com.quaderix.plugshare.mobile.framework.ui.widgets.AdvertisementBanner>(R.id.first_ad_banner)
        assertTrue(first.isStarted)
        assertEquals(View.GONE, first.visibility)
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.second_ad_banner).visibility)
    }

    @Test
    fun photoTapRunsTheGalleryToTheSinglePhoto() {
        val controller = LocationDetailApp.open(1001)
        loaded(controller)
        controller.get().findViewById<View>(R.id.photo_view).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(controller.get()).nextStartedActivity
        val activity = Robolectric.buildActivity(com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryActivity::class.java, started).setup().get()
        val fragments = { activity.supportFragmentManager.fragments }
        val photo = com.quaderix.plugshare.mobile.feature.photogallery.R.id.imageView1
        assertTrue(CommunityApp.awaitUntil { fragments().any { it.view?.findViewById<View>(photo) != null } })
        fragments().first().requireView().findViewById<View>(photo).performClick()
        assertTrue(CommunityApp.awaitUntil {
            fragments().any { it is com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.PhotoCarouselFragment && it.childFragmentManager.fragments.any { single -> single.isResumed } }
        })
    }

    @Test
    fun photoPickedInTheGalleryOrTakenWithTheCameraIsUploaded() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val file = java.io.File(app.cacheDir, "picked-ldv.jpg")
        file.outputStream().use { android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val controller = LocationDetailApp.open(1002)
        loaded(controller)
        for ((source, caption) in listOf(UiR.id.gallery_button to "Ferry side", UiR.id.camera_button to "Ferry camera")) {
            controller.get().findViewById<View>(R.id.cta_add_photo_button).performClick()
            val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            assertTrue(CommunityApp.awaitUntil { host.childFragmentManager.fragments.any { it is PhotoSourceBottomSheet && it.isResumed } })
            val sheet = host.childFragmentManager.fragments.filterIsInstance<PhotoSourceBottomSheet>().first { it.isResumed }
            sheet.requireView().findViewById<View>(source).performClick()
            val pick = shadowOf(controller.get()).nextStartedActivityForResult
            // The photo picker hands back the chosen image; the camera app writes its picture to the app's FileProvider uri.
            val output = pick.intent.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)
            output?.let { uri -> app.contentResolver.openOutputStream(uri)!!.use { file.inputStream().copyTo(it) } }
            shadowOf(controller.get()).receiveResult(pick.intent, android.app.Activity.RESULT_OK, if (output == null) Intent().setData(android.net.Uri.fromFile(file)) else Intent())

            assertTrue(CommunityApp.awaitUntil { shadowOf(controller.get()).peekNextStartedActivity() != null })
            val upload = shadowOf(controller.get()).nextStartedActivity
            val addPhoto = Robolectric.buildActivity(com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.AddPhotoActivity::class.java, upload).setup().get()
            addPhoto.findViewById<EditText>(com.quaderix.plugshare.mobile.feature.photogallery.R.id.comment_edittext).setText(caption)
            addPhoto.findViewById<View>(com.quaderix.plugshare.mobile.feature.photogallery.R.id.submit_button).performClick()
            assertTrue(CommunityApp.awaitUntil {
                CommunityApp.server.rows("photos").any { it["location_id"]?.asInt == 1002 && it["caption"]?.asString == caption }
            })
            // The server holds the picture itself.
            val id = CommunityApp.server.rows("photos").last { it["caption"]?.asString == caption }["id"].asInt
            val stored = URL(CommunityApp.server.url() + "photos/$id.jpg").openStream().use { android.graphics.BitmapFactory.decodeStream(it) }
            assertEquals(64 to 48, stored.width to stored.height)
        }
    }

    @Test
    fun helpfulOnTheAllCheckinsScreenUpdatesItsLabel() {
        // Bernd marks ada's check-in at 2002 helpful.
        CommunityApp.signOut()
        CommunityApp.signIn("bernd@example.com", "Laden2024")
        val controller = LocationDetailApp.open(2002)
        val fragment = LocationDetailApp.fragment(controller)
        loaded(controller)
        fragment.viewModel.viewAllCheckins()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val all = Robolectric.buildActivity(com.quaderix.plugshare.ui.AllCheckinsActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
        val helpful = { all.findViewById<android.widget.CheckBox>(com.quaderix.plugshare.mobile.framework.ui.R.id.reaction_helpful_checkbox) }
        assertTrue(CommunityApp.awaitUntil { helpful() != null })
        helpful().performClick()

        assertTrue(CommunityApp.awaitUntil { CommunityApp.server.rows("review_reactions").any { it["review_id"].asInt == 3002 && it["user_id"].asInt == 2 } })
        assertTrue(helpful().text.toString(), CommunityApp.awaitUntil { helpful().isChecked && helpful().text.contains("1") })

        // Taken back, which leaves the seed's count for other tests.
        helpful().performClick()
        assertTrue(CommunityApp.awaitUntil { CommunityApp.server.rows("review_reactions").none { it["review_id"].asInt == 3002 } })
    }
}
