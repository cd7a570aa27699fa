package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import android.app.Application
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.data.model.UserVehicle
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate
import com.quaderix.plugshare.mobile.feature.tripplanner.TripsApp
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle.ChangeVehicleBottomSheet
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase.AddUserVehicleUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Signed in with a Nissan Leaf and a Chevrolet Bolt: the vehicle list makes the Bolt active so the
 * map's plug filters become the Bolt's, removes the Leaf on the server and closes on its back
 * arrow; the quick change sheet lists both and a tap makes the Leaf active.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleListAndChangeTest {

    private lateinit var leaf: UserVehicle
    private lateinit var bolt: UserVehicle
    private val preferences get() = GlobalContext.get().get<SharedPreferences>()

    @Before
    fun setUp() {
        TripsApp.start()
        CommunityApp.signIn("ada@example.com", "Charge2024")
        // The sign-in's user loads may still land; the vehicles go on the user they leave.
        val controller = GlobalContext.get().get<CognitoUserController>()
        var user = controller.user
        var since = System.nanoTime()
        CommunityApp.awaitUntil {
            if (controller.user !== user) { user = controller.user; since = System.nanoTime() }
            System.nanoTime() - since > 1_000_000_000L
        }
        val add = GlobalContext.get().get<AddUserVehicleUseCase>()
        runBlocking {
            leaf = add.execute(UserVehicleUpdate(12, 121))!!
            bolt = add.execute(UserVehicleUpdate(11, 111))!!
        }
    }

    @After
    fun tearDown() {
        TripsApp.removeVehicles()
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun listMakesAVehicleActiveWithItsPlugsAndRemovesAnother() {
        val activity = openVehicleList()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("Nissan Leaf", "Chevrolet Bolt EV"), rows(list).map { texts(it).take(2).joinToString(" ") })

        rows(list)[1].performClick()
        CommunityApp.awaitUntil { preferences.getInt("LAST_VEHICLE", -1) == bolt.id }
        assertEquals(bolt.id, preferences.getInt("LAST_VEHICLE", -1))
        assertEquals(enabledPlugs(bolt), plugPreferences())

        activity.findViewById<View>(R.id.button_manage_vehicles).performClick()
        rows(list)[0].performClick()
        activity.findViewById<View>(R.id.button_done_managing).performClick()
        assertTrue(CommunityApp.awaitUntil { serverVehicleIds() == listOf(bolt.id) })
        assertEquals(listOf("Chevrolet Bolt EV"), rows(list).map { texts(it).take(2).joinToString(" ") })

        activity.findViewById<android.view.ViewGroup>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        assertTrue(activity.isFinishing)
    }

    /** Tapping the vehicle that is already active leaves it marked active. */
    @Test
    fun tappingTheActiveVehicleAgainKeepsItActive() {
        val activity = openVehicleList()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)

        rows(list)[1].performClick()
        assertTrue(CommunityApp.awaitUntil { rows(list)[1].findViewById<ImageView>(R.id.control_icon).isSelected })
        rows(list)[1].performClick()
        CommunityApp.awaitUntil(seconds = 1) { false }
        assertTrue(rows(list)[1].findViewById<ImageView>(R.id.control_icon).isSelected)
        assertEquals(bolt.id, preferences.getInt("LAST_VEHICLE", -1))
    }

    @Test
    fun changeSheetMakesTheTappedVehicleActive() {
        preferences.edit().putInt("LAST_VEHICLE", bolt.id).apply()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ChangeVehicleBottomSheet.newInstance()
        var changed = false
        sheet.setCallback(object : ChangeVehicleBottomSheet.ChangeVehicleBottomSheetCallback {
            override fun onVehicleChanged() { changed = true }
        })
        sheet.show(activity.supportFragmentManager, null)
        CommunityApp.awaitUntil { sheet.view != null }
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The active vehicle first, then the other, then the row that opens vehicle management.
        assertEquals(3, rows(list).size)
        assertEquals(listOf("Chevrolet Bolt EV 2022", "Nissan Leaf 40 kWh"), rows(list).take(2).map { it.findViewById<TextView>(R.id.vehicle_name).text.toString() })

        changed = false
        rows(list)[1].performClick()
        assertTrue(CommunityApp.awaitUntil { !sheet.isAdded })
        assertTrue(changed)
        assertEquals(leaf.id, preferences.getInt("LAST_VEHICLE", -1))
        assertEquals(enabledPlugs(leaf), plugPreferences())
    }

    /** The vehicle list, opened with the intent the app's navigation builds. */
    private fun openVehicleList(): UserVehicleListActivity {
        val intent = GlobalContext.get().get<VehicleManagementFeatureNavigation>()
            .getUserVehicleListActivityIntent(ApplicationProvider.getApplicationContext())
        return Robolectric.buildActivity(UserVehicleListActivity::class.java, intent).setup().get()
    }

    private fun enabledPlugs(vehicle: UserVehicle) =
        vehicle.enabledOutletFilters!!.map { "pref_key_connector_${it.connector}_power_${it.power}" }.toSet()

    private fun plugPreferences() =
        preferences.all.filter { (key, value) -> key.startsWith("pref_key_connector_") && value == true }.keys

    private fun serverVehicleIds(): List<Int> {
        val me = JsonParser.parseString(TripsApp.send("GET", "v3/users/1")).asJsonObject
        return me["vehicles"].asJsonArray.map { it.asJsonObject["id"].asInt }
    }

    private fun rows(list: RecyclerView): List<View> {
        CommunityApp.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
