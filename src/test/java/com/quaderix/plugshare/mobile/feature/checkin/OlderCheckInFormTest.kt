package com.quaderix.plugshare.mobile.feature.checkin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.quaderix.plugshare.R
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.community.CommunityApp.awaitUntil
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CheckInActivity
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailApp
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.MainState
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle.ChangeVehicleBottomSheet
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.di.vehicleManagementModule
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.ui.CheckInFABOverlayFragment
import com.quaderix.plugshare.ui.CheckInFormFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * With the phase-1 check-in switch off: Bernd, signed in with a Leaf and an ID.3, taps
 * Check in on a location's page, picks Tip on the overlay, opens vehicle management from the
 * form's vehicle sheet, makes the ID.3 his vehicle there and submits a comment that the server
 * stores with it.
 */
@RunWith(RobolectricTestRunner::class)
class OlderCheckInFormTest {

    @Before
    fun setUp() {
        LocationDetailApp.start()
        // The switch as Remote Config turns it off (the stand-in keeps the defaults, where it is on).
        loadKoinModules(listOf(vehicleManagementModule, module {
            single<RemoteConfigProvider> {
                object : RemoteConfigProvider by RemoteConfigProviderImpl(get()) {
                    override fun isCheckinPh1Enabled() = false
                }
            }
        }))
        CommunityApp.signIn("bernd@example.com", "Laden2024")
    }

    @After
    fun tearDown() {
        CommunityApp.signOut()
        stopKoin()
    }

    @Test
    fun overlayTipFormWithVehicleChangeIsStoredOnTheServer() {
        val page = LocationDetailApp.open(1001)
        val fragment = LocationDetailApp.fragment(page)
        assertTrue(awaitUntil { fragment.viewModel.viewState.value.mainState is MainState.Loaded })
        page.get().findViewById<View>(com.quaderix.plugshare.mobile.feature.locationdetail.R.id.check_in_fab).performClick()
        val intent = shadowOf(page.get()).nextStartedActivity
        assertEquals(CheckInActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(CheckInActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.supportFragmentManager.findFragmentById(com.quaderix.plugshare.mobile.feature.checkin.R.id.fragment_container) is CheckInFABOverlayFragment)
        activity.findViewById<View>(R.id.tip_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.findFragmentById(com.quaderix.plugshare.mobile.feature.checkin.R.id.fragment_container) as CheckInFormFragment
        val vehicle = activity.findViewById<TextView>(R.id.checkin_vehicle)
        assertEquals("Nissan Leaf 62 kWh", vehicle.text.toString())

        activity.findViewById<View>(R.id.change_vehicle_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = form.childFragmentManager.fragments.filterIsInstance<ChangeVehicleBottomSheet>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val rows = rows(list)
        assertEquals(listOf("Nissan Leaf 62 kWh", "Volkswagen ID.3 Pro", "Manage vehicles"),
            rows.map { it.findViewById<TextView>(R.id.vehicle_name).text.toString() })
        rows[2].performClick()
        assertEquals(UserVehicleListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        rows[1].performClick()
        assertTrue(awaitUntil { !sheet.isAdded })
        assertEquals("Volkswagen ID.3 Pro", vehicle.text.toString())

        activity.findViewById<TextInputLayout>(R.id.comment_text_input).editText!!.setText("Both plugs free this morning")
        activity.findViewById<View>(R.id.submit).performClick()
        assertTrue(awaitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val stored = CommunityApp.server.rows("reviews").single { it["comment"]?.asString == "Both plugs free this morning" }
        assertEquals(1001, stored["location_id"].asInt)
        assertEquals(2, stored["user_id"].asInt)
        assertEquals(13, stored["vehicle_type"].asInt)
    }

    private fun rows(list: RecyclerView): List<View> {
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
