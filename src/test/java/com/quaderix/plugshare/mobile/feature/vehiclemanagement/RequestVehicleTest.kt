package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.RequestVehicleSuccessFragment
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.LegacyRequestVehicleFragment
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.VehiclePickerActivity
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
import org.robolectric.Shadows.shadowOf

/**
 * "Vehicle not found" in the picker opens the request form; submit is enabled once year,
 * make, model and country are given (trim is optional), and without a signed-in user a submit
 * sends nothing and stays on the form; signed in, nothing is sent while the model is missing, and
 * Submit sends the request and shows the success screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestVehicleTest {

    @Before
    fun setUp() = VehiclesApp.start()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun requestFormNeedsYearMakeModelAndCountry() {
        val activity = openRequestForm()

        val form = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.single()
        assertTrue(form is LegacyRequestVehicleFragment)
        val submit = activity.findViewById<Button>(R.id.submit_button)!!
        fun type(id: Int, text: String) {
            activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
            idle()
        }
        type(R.id.year_textfield, "2021")
        type(R.id.make_textfield, "Rivian")
        assertFalse(submit.isEnabled)
        type(R.id.trim_textfield, "Adventure")
        assertFalse(submit.isEnabled)
        type(R.id.model_textfield, "R1T")
        assertTrue(submit.isEnabled)

        submit.performClick()
        idle()
        assertEquals(form, activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.single())
        type(R.id.model_textfield, "")
        assertFalse(submit.isEnabled)
    }

    @Test
    fun signedInTheRequestIsSentOnlyOnSubmitWithYearMakeAndModel() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        try {
            val activity = openRequestForm()
            fun type(id: Int, text: String) = activity.findViewById<TextInputLayout>(id)!!.editText!!.setText(text)
            fun shown() = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments.single()
            fun sent() = CommunityApp.server.rows("reports").filter { it["content"]?.asJsonObject?.get("make")?.asString == "Kestrel" }

            type(R.id.year_textfield, "2025")
            type(R.id.make_textfield, "Kestrel")
            repeat(10) { idle(); Thread.sleep(50) }
            assertTrue(shown() is LegacyRequestVehicleFragment)
            assertFalse(activity.findViewById<Button>(R.id.submit_button)!!.isEnabled)
            assertTrue(sent().isEmpty())

            type(R.id.model_textfield, "Glide")
            idle()
            activity.findViewById<Button>(R.id.submit_button)!!.performClick()
            assertTrue(CommunityApp.awaitUntil { shown() is RequestVehicleSuccessFragment })
            val request = sent().single()["content"].asJsonObject
            assertEquals(listOf("2025", "Kestrel", "Glide", "US"), listOf("year", "make", "model", "country_code").map { request[it].asString })
        } finally {
            CommunityApp.signOut()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The vehicle picker's add button, then its "not in the list" button: the request form. */
    private fun openRequestForm(): VehiclePickerActivity {
        val intent = GlobalContext.get().get<VehicleManagementFeatureNavigation>()
            .getVehiclePickerActivityIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(VehiclePickerActivity::class.java, intent).setup().get()
        activity.findViewById<Button>(R.id.button_add_vehicle)!!.performClick()
        idle()
        activity.findViewById<Button>(R.id.button_vehicle_not_found)!!.performClick()
        idle()
        return activity
    }
}
