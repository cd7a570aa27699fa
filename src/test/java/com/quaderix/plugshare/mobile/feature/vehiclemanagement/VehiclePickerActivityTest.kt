package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.feature.tripplanner.TripsApp
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.VehiclePickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The add-vehicle entry of the navigation (remote config's search flag off) opens the
 * make/model/trim picker; "add a vehicle" lists the catalogue's makes from the server's v3/vehicles,
 * and a signed-in user's chosen make, model and trim is added to their vehicles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehiclePickerActivityTest {

    @Before
    fun setUp() = VehiclesApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun addVehicleListsTheCataloguesMakes() {
        val navigation = GlobalContext.get().get<VehicleManagementFeatureNavigation>()
        val intent = navigation.getVehiclePickerActivityIntent(ApplicationProvider.getApplicationContext())
        assertEquals(VehiclePickerActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(VehiclePickerActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.button_add_vehicle)!!.performClick()
        val list = awaitRows { activity.findViewById(R.id.recycler_view) }

        // No country chosen in the map filters yet: every make of the catalogue, by name.
        assertEquals(listOf("Chevrolet", "Nissan", "Volkswagen"), list)
    }

    @Test
    fun signedInUserAddsTheChosenMakeModelAndTrim() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        try {
            val intent = GlobalContext.get().get<VehicleManagementFeatureNavigation>()
                .getVehiclePickerActivityIntent(ApplicationProvider.getApplicationContext())
            val activity = Robolectric.buildActivity(VehiclePickerActivity::class.java, intent).setup().get()
            activity.findViewById<TextView>(R.id.button_add_vehicle)!!.performClick()
            for (choice in listOf("Nissan", "Leaf", "62 kWh")) {
                val rows = awaitRows { activity.findViewById(R.id.recycler_view) }
                val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
                list.getChildAt(rows.indexOf(choice)).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // The confirmation shows the choice; adding it saves it for the user on the server.
            assertEquals("Leaf", activity.findViewById<TextView>(R.id.model).text.toString())
            activity.findViewById<View>(R.id.button_add_this_vehicle).performClick()
            val user = GlobalContext.get().get<CognitoUserController>().user!!
            assertTrue(CommunityApp.awaitUntil { user.vehicles.any { it.displayName == "Nissan Leaf 62 kWh" } })
        } finally {
            TripsApp.removeVehicles()
            CommunityApp.signOut()
        }
    }

    /** The makes load on a coroutine against the server; waits for the rows. */
    private fun awaitRows(recycler: () -> RecyclerView?): List<String> {
        if (!CommunityApp.awaitUntil { (recycler()?.adapter?.itemCount ?: 0) > 0 }) return emptyList()
        val view = recycler()!!
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, 1080, 1920)
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(R.id.textview)!!.text.toString() }
    }
}
