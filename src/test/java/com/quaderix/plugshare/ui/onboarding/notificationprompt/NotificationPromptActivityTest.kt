package com.quaderix.plugshare.ui.onboarding.notificationprompt

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.R
import com.quaderix.plugshare.mobile.data.common.UserPreferencesImpl
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

/**
 * The notification-permission prompt. Koin gets the bindings appModule gives this screen
 * (PSApplication does not start yet).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPromptActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startKoinForScreen() {
        startKoin {
            androidContext(app)
            modules(module {
                single<UserPreferences> { UserPreferencesImpl(PreferenceManager.getDefaultSharedPreferences(get<Context>())) }
                viewModel { NotificationPromptViewModelImpl(get()) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun askMeLaterLeavesWithoutPermission() {
        val activity = Robolectric.buildActivity(NotificationPromptActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.ask_me_later_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun enableAsksOnceThenReturnsTheGrant() {
        val activity = Robolectric.buildActivity(NotificationPromptActivity::class.java).setup().get()

        activity.findViewById<Button>(R.id.enable_notifications_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Never asked before: the system permission request runs and the ask is remembered.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        assertTrue(UserPreferencesImpl(PreferenceManager.getDefaultSharedPreferences(app)).userAskedNotificationPermission())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
