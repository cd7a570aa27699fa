package com.quaderix.plugshare.mobile.feature.debugoptions

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaderix.plugshare.core.data.di.coreDataModule
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import com.quaderix.plugshare.mobile.feature.debugoptions.billing.DebugOptionsBillingActivity
import com.quaderix.plugshare.mobile.feature.debugoptions.remoteconfig.DebugOptionsRemoteConfigActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A flag switched on the debug options screen is stored and shown again; the remote-config
 * screen shows the values the app reads, and the billing screen shows the stored subscription state
 * without letting it be changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebugOptionsScreensTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startKoinForScreens() {
        FirebaseApp.initializeApp(app)
        // the defaults the splash screen sets at every start
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.quaderix.plugshare.core.framework.remoteconfig.R.xml.remote_config_defaults)
        startKoin {
            androidContext(app)
            modules(coreDataModule, module {
                single<RemoteConfigProvider> { RemoteConfigProviderImpl(get()) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun remoteConfigScreenShowsTheValuesTheAppReads() {
        val activity = Robolectric.buildActivity(DebugOptionsRemoteConfigActivity::class.java).setup().get()

        val text = activity.findViewById<TextView>(R.id.text_view)!!.text.toString()
        assertEquals("Feature - Messaging: true\nAd Configuration: Normal", text)
    }

    @Test
    fun billingScreenShowsAnUnpaidStateItCannotChange() {
        val activity = Robolectric.buildActivity(DebugOptionsBillingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val override = activity.findViewById<SwitchMaterial>(R.id.override_iap_sub_switch)!!
        val subscribed = activity.findViewById<SwitchMaterial>(R.id.subscription_state_switch)!!
        assertFalse(override.isChecked)
        assertFalse(subscribed.isChecked)
        assertFalse(override.isEnabled || subscribed.isEnabled)
        assertNull(BillingPreferences.getInstance(app).getAdFreeSubscriptionPurchaseToken())
    }

    @Test
    fun flagSwitchedOnTheMainScreenIsStoredAndShownAgain() {
        val controller = Robolectric.buildActivity(DebugOptionsActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = GlobalContext.get().get<DebugPreferences>()
        assertFalse(preferences.isJdPowerSurveyAlwaysRequestEnabled())

        // The first switch is the J.D. Power survey's; a tap runs its click action.
        switches(controller.get()).first().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(preferences.isJdPowerSurveyAlwaysRequestEnabled())
        val again = Robolectric.buildActivity(DebugOptionsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ToggleableState.On, switches(again).first().config[SemanticsProperties.ToggleableState])
        assertEquals(ToggleableState.Off, switches(again)[2].config[SemanticsProperties.ToggleableState])
    }

    /** The screen's switches in the order it lays them out, from the Compose view's semantics. */
    private fun switches(activity: DebugOptionsActivity): List<SemanticsNode> {
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode).filter { SemanticsProperties.ToggleableState in it.config }
    }
}
