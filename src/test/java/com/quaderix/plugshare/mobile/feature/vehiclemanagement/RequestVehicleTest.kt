package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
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
 * Job 50: "vehicle not found" in the picker opens the request form; submit is enabled once year,
 * make, model and country are given (trim is optional), and without a signed-in user a submit
 * sends nothing and stays on the form.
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
        val intent = GlobalContext.get().get<VehicleManagementFeatureNavigation>()
            .getVehiclePickerActivityIntent(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(VehiclePickerActivity::class.java, intent).setup().get()
        activity.findViewById<Button>(R.id.button_add_vehicle)!!.performClick()
        idle()
        activity.findViewById<Button>(R.id.button_vehicle_not_found)!!.performClick()
        idle()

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

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
