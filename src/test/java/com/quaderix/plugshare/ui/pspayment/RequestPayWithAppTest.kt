package com.quaderix.plugshare.ui.pspayment

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.R as MaterialR
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.MonitoringImpl
import com.quaderix.plugshare.core.framework.monitoring.event.MonitoringEvent
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailApp
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.RequestPwpsTappedEvent
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailScreenViewedEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * At a location whose operator takes requests, the pay-with-app button asks for a request,
 * which is sent as the code sends it (an analytics event), and the driver is thanked.
 */
@RunWith(RobolectricTestRunner::class)
class RequestPayWithAppTest {

    private val tracked = mutableListOf<MonitoringEvent>()

    @Before
    fun setUp() {
        LocationDetailApp.start()
        Monitoring.initialize(object : MonitoringImpl {
            override fun changeUser(userId: String) = Unit
            override fun log(exception: Exception) = Unit
            override fun log(message: String, map: Map<String, Any>?) = Unit
            override fun registerProperties(configs: List<MonitoringProperty.Config>) = Unit
            override fun setProperties(properties: List<MonitoringProperty>) = Unit
            override fun track(event: MonitoringEvent) { tracked.add(event) }
            override fun userSignOut() = Unit
        })
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun requestIsTrackedAndThanked() {
        val controller = LocationDetailApp.open(1001)
        val activity = controller.get()
        // Loaded once the page view is tracked; the operator takes requests, so the button shows.
        assertTrue(CommunityApp.awaitUntil { tracked.any { it is LocationDetailScreenViewedEvent } })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pay_with_plugshare_button).visibility)

        activity.findViewById<View>(R.id.pay_with_plugshare_button).performClick()
        assertTrue(CommunityApp.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(tracked.map { it.javaClass.simpleName }.toString(), tracked.any { it is RequestPwpsTappedEvent })
        assertTrue(CommunityApp.awaitUntil { activity.findViewById<TextView>(MaterialR.id.snackbar_text) != null })
        assertEquals(activity.getString(R.string.dialog_request_pwps_feedback_message),
            activity.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
    }
}
