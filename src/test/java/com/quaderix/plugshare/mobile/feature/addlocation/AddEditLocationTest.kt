package com.quaderix.plugshare.mobile.feature.addlocation

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.addlocation.model.LocationForm
import com.quaderix.plugshare.core.data.addlocation.repository.AddEditLocationRepository
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationActivity
import com.quaderix.plugshare.ui.addlocation.AddLocationFeatureNavigationImpl
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Signed in as the seed user: a public location (at a place found with the map step's place
 * search) and a home location are added with a station through the add-location screens
 * and come back from the local server's map region; missing required fields are reported (the name
 * starts empty); an existing location is edited.
 */
@RunWith(RobolectricTestRunner::class)
class AddEditLocationTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val navigation = AddLocationFeatureNavigationImpl()

    @Before
    fun setUp() {
        AddLocationApp.start(places = true)
    }

    @After
    fun tearDown() {
        try {
            CommunityApp.signOut()
        } finally {
            stopKoin()
        }
    }

    @Test
    fun publicLocationIsAddedWithAStationAndShownOnTheMap() {
        val controller = launch(navigation.getAddPublicLocationIntent(app))
        val activity = controller.get()
        val place = pickPlaceOnMap(activity, "Brandenburger")
        assertEquals(LatLng(52.5163, 13.3777), place)
        // Locations already stand near the point: the list offers them, the user goes on.
        assertTrue(CommunityApp.awaitUntil { currentDestination(activity) == R.id.nearbyLocationsFragment })
        activity.findViewById<android.view.View>(R.id.continue_adding).performClick()
        idle()

        text(activity, R.id.location_name).setText("Pariser Platz Chargers")
        text(activity, R.id.address).setText("Pariser Platz 1, Berlin")
        addStationThroughDialog(activity)
        shadowOf(activity).clickMenuItem(R.id.submit)

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val added = addedLocation(activity)
        // The map's region query returns it, and the server holds what was entered.
        assertTrue(mapRegion(place.latitude, place.longitude).any { it == added.id })
        val stored = serverLocation(added.id)
        assertEquals("Pariser Platz Chargers", stored["name"].asString)
        assertEquals("Pariser Platz 1, Berlin", stored["address"].asString)
        assertEquals(1, stored["stations"].asJsonArray.size())
    }

    @Test
    fun homeLocationIsAddedWithAStation() {
        val controller = launch(navigation.getAddPrivateLocationIntent(app))
        val activity = controller.get()
        pickPointOnMap(activity, LatLng(37.7302, -122.3801))
        assertTrue(CommunityApp.awaitUntil { currentDestination(activity) == R.id.nearbyLocationsFragment })
        activity.findViewById<android.view.View>(R.id.continue_adding).performClick()
        idle()

        // A home location asks for no name.
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.location_name_row).visibility)
        text(activity, R.id.address).setText("12 Home Way, San Francisco")
        addStationThroughDialog(activity)
        shadowOf(activity).clickMenuItem(R.id.submit)

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val added = addedLocation(activity)
        val stored = serverLocation(added.id)
        assertEquals("12 Home Way, San Francisco", stored["address"].asString)
        assertEquals(3, stored["access"].asInt)
        // The signed-in user's home locations now hold it.
        val user = org.koin.core.context.GlobalContext.get().get<com.quaderix.plugshare.core.app.auth.CognitoUserController>().user!!
        assertTrue(user.locations.any { it.id == added.id })
        assertEquals(1, stored["owner_id"].asInt)
        assertEquals(1, stored["stations"].asJsonArray.size())
    }

    @Test
    fun missingNameAddressAndStationsAreReportedAndNothingIsSent() {
        val before = mapRegion(37.7401, -122.4601)
        val controller = launch(navigation.getAddPublicLocationIntent(app))
        val activity = controller.get()
        pickPointOnMap(activity, LatLng(37.7401, -122.4601))
        assertTrue(CommunityApp.awaitUntil { currentDestination(activity) == R.id.nearbyLocationsFragment })
        activity.findViewById<android.view.View>(R.id.continue_adding).performClick()
        idle()
        // The name starts empty.
        assertEquals("", text(activity, R.id.location_name).text.toString())
        shadowOf(activity).clickMenuItem(R.id.submit)
        idle()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(
            app.getString(R.string.incomplete_location_details) + "\n\n" +
                listOf(R.string.error_location_name, R.string.error_address, R.string.error_stations).joinToString("\n") { app.getString(it) },
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString(),
        )
        assertEquals(app.getString(R.string.error_address), activity.findViewById<TextInputLayout>(R.id.address).error)
        assertEquals(app.getString(R.string.error_location_name), activity.findViewById<TextInputLayout>(R.id.location_name).error)
        assertTrue(!activity.isFinishing)
        assertEquals(before, mapRegion(37.7401, -122.4601))
    }

    @Test
    fun existingLocationIsEdited() {
        val controller = launch(navigation.getEditLocationIntent(app, AddLocationApp.load(1002)))
        val activity = controller.get()
        // Editing opens on the details of the location.
        assertEquals(R.id.locationDetailsFragment, currentDestination(activity))
        assertEquals("Embarcadero Fast Charge", text(activity, R.id.location_name).text.toString())

        text(activity, R.id.description_container).setText("Level 2, by the lifts")
        // The pin moves a little on the map step; editing keeps the address as it was.
        activity.findViewById<android.view.View>(R.id.view_location).performClick()
        idle()
        pickPointOnMap(activity, LatLng(37.7957, -122.3935))
        idle()
        assertEquals(R.id.locationDetailsFragment, currentDestination(activity))
        shadowOf(activity).clickMenuItem(R.id.submit)

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val stored = serverLocation(1002)
        assertEquals("Level 2, by the lifts", stored["description"].asString)
        assertEquals("Embarcadero Fast Charge", stored["name"].asString)
        assertEquals("1 Ferry Building, San Francisco, CA 94111", stored["address"].asString)
        assertEquals(37.7957, stored["latitude"].asDouble, 1e-9)
        assertEquals(2, stored["stations"].asJsonArray.size())
    }

    @Test
    fun publicLocationOfAnotherUserIsEdited() {
        // Potsdamer Platz is Bernd's; a public location takes the change of any signed-in user (Ada here).
        val activity = launch(navigation.getEditLocationIntent(app, AddLocationApp.load(2002))).get()
        text(activity, R.id.description_container).setText("Am Eingang Ost")
        shadowOf(activity).clickMenuItem(R.id.submit)

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Am Eingang Ost", serverLocation(2002)["description"].asString)
    }

    @Test
    fun ownLocationIsRemoved() {
        // Arranged as a location the user added before.
        val own = kotlinx.coroutines.runBlocking {
            org.koin.core.context.GlobalContext.get().get<AddEditLocationRepository>()
                .addLocation(LocationForm(name = "Old Driveway Plug", latitude = 37.71, longitude = -122.45))
        }
        val activity = launch(navigation.getEditLocationIntent(app, AddLocationApp.load(own.id))).get()

        activity.findViewById<android.view.View>(R.id.remove_location).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(CommunityApp.awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val connection = URL(CommunityApp.server.url() + "v3/locations/${own.id}").openConnection() as java.net.HttpURLConnection
        assertEquals(404, connection.responseCode)
    }

    private fun launch(intent: android.content.Intent): ActivityController<AddEditLocationActivity> =
        Robolectric.buildActivity(AddEditLocationActivity::class.java, intent).setup().also { idle() }

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    private fun currentDestination(activity: AddEditLocationActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    private fun text(activity: Activity, layoutId: Int): EditText =
        activity.findViewById<TextInputLayout>(layoutId).editText!!

    /** Pans the map so the point is under the center marker, then Next. */
    private fun pickPointOnMap(activity: AddEditLocationActivity, point: LatLng) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val locate = host.childFragmentManager.primaryNavigationFragment!!
        val map = locate.childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment
        map.getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLng(point)) }
        idle()
        shadowOf(activity).clickMenuItem(R.id.next)
    }

    /**
     * Searches a place as the locate-on-map step does: Google Places predicts places for the query
     * in the search it opens, the first is chosen, the step looks it up and moves the map there;
     * then Next. Answers the map's center.
     */
    private fun pickPlaceOnMap(activity: AddEditLocationActivity, query: String): LatLng {
        val map = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
            .primaryNavigationFragment!!.childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment
        var center: LatLng? = null
        map.getMapAsync { center = it.cameraPosition.target }
        idle()
        val before = center
        activity.findViewById<android.view.View>(R.id.places_autocomplete_button).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val token = AutocompleteSessionToken.newInstance()
        val predictions = GlobalContext.get().get<PlacesClient>().findAutocompletePredictions(
            FindAutocompletePredictionsRequest.builder().setQuery(query).setSessionToken(token).build()
        )
        assertTrue(CommunityApp.awaitUntil { predictions.isComplete })
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, android.content.Intent()
            .putExtra("places/selected_prediction", predictions.result.autocompletePredictions.first())
            .putExtra("places/session_token", token))
        assertTrue(CommunityApp.awaitUntil {
            map.getMapAsync { center = it.cameraPosition.target }
            center != before
        })
        shadowOf(activity).clickMenuItem(R.id.next)
        return center!!
    }

    /** Opens the stations step, adds the first connector with the station dialog, and goes back. */
    private fun addStationThroughDialog(activity: AddEditLocationActivity) {
        text(activity, R.id.stations_summary).performClick()
        idle()
        // With no stations yet the dialog opens by itself.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(CommunityApp.awaitUntil {
            activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1
        })
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.locationDetailsFragment, currentDestination(activity))
    }

    /** The location as the server returns it to the app. */
    private fun serverLocation(id: Int) =
        JsonParser.parseString(URL(CommunityApp.server.url() + "v3/locations/$id").readText()).asJsonObject

    private fun addedLocation(activity: Activity) = shadowOf(activity).resultIntent
        .getParcelableExtra(AddEditLocationActivity.EXTRA_LOCATION, com.quaderix.plugshare.core.data.model.PSLocation::class.java)!!

    /** The ids of the locations the map's region query returns around a point. */
    private fun mapRegion(latitude: Double, longitude: Double): List<Int> {
        val url = CommunityApp.server.url() +
            "v3/locations/region?latitude=$latitude&longitude=$longitude&spanLat=0.05&spanLng=0.05&count=250"
        return JsonParser.parseString(URL(url).readText()).asJsonArray.map { it.asJsonObject["id"].asInt }
    }
}
