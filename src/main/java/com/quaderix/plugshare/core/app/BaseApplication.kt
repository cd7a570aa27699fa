@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaderix.plugshare.core.app

import android.app.Application
import android.content.SharedPreferences
import android.util.Base64
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.auth.UserStateListener
import com.quaderix.plugshare.core.app.monitoring.property.CheckinFunnelPh2Property
import com.quaderix.plugshare.core.app.monitoring.property.ConnectivityMonitoringProperty
import com.quaderix.plugshare.core.app.monitoring.property.DebugMonitoringProperty
import com.quaderix.plugshare.core.app.monitoring.property.DisplayNameProperty
import com.quaderix.plugshare.core.app.monitoring.property.EmailMonitoringProperty
import com.quaderix.plugshare.core.app.monitoring.property.HasCheckedInMonitoringProperty
import com.quaderix.plugshare.core.app.monitoring.property.NotificationPermissionProperty
import com.quaderix.plugshare.core.app.monitoring.property.NumberOfVehiclesProperty
import com.quaderix.plugshare.core.app.monitoring.property.PaymentMethodAddedProperty
import com.quaderix.plugshare.core.app.monitoring.property.PlatformProperty
import com.quaderix.plugshare.core.app.monitoring.property.StationAlertProperty
import com.quaderix.plugshare.core.app.monitoring.property.SubscriptionStatusProperty
import com.quaderix.plugshare.core.app.monitoring.property.TooltipCheckinProperty
import com.quaderix.plugshare.core.app.monitoring.property.UserSignedInMonitoringProperty
import com.quaderix.plugshare.core.app.monitoring.property.ZipCodeProperty
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ampli
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LoadClientOptions
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.LoadOptions
import com.quaderix.plugshare.core.app.util.RemoteServiceExceptionHandler
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.core.framework.monitoring.provider.ProviderBackedMonitoringImpl
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.getKoinScope

/**
 * Subclasses supply the Braze config, the Amplitude key and the user state listener, and all three
 * must be ready when onCreate runs.
 */
abstract class BaseApplication : Application() {

    /**
     * Config used by Braze
     */
    protected abstract val brazeConfig: BrazeConfig

    /**
     * Base64-encoded API Key for Amplitude
     */
    protected abstract val amplitudeKey: String

    /**
     * User state listener passed to the [CognitoUserController]
     */
    protected abstract val userStateListener: UserStateListener

    /**
     * Koin must already be started with modules that provide ProviderBackedMonitoringImpl and
     * CognitoUserController, or the lookups below throw.
     */
    override fun onCreate() {
        super.onCreate()
        preferences = getKoinScope().get()
        appConfig = getKoinScope().get()
        firebaseCrashlytics = getKoinScope().get()
        // The wrapper is installed before monitoring and Cognito setup, so uncaught exceptions
        // from those steps already pass through it.
        wrapDefaultUncaughtExceptionHandler()

        // Setup monitoring with the config that was passed in
        setupMonitoringFramework()
        // Cognito setup comes after monitoring, so Monitoring is initialized before the controller
        // starts.
        setupCognitoUserController()
    }

    // Wraps the existing default uncaught exception handler in a RemoteServiceExceptionHandler
    private fun wrapDefaultUncaughtExceptionHandler() {
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // When no default handler is set, nothing is wrapped and the default handler stays null.
        if (defaultExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(
                RemoteServiceExceptionHandler(
                    defaultExceptionHandler
                )
            )
        }
    }

    /**
     * Sets up the monitoring framework with the config that was passed in by the subclass of this
     * Application
     */
    private fun setupMonitoringFramework() {
        // Braze
        Braze.configure(applicationContext, brazeConfig)

        // Amplitude
        val config = Base64.decode(amplitudeKey, Base64.DEFAULT).toString(Charsets.UTF_8)
        // amplitudeKey is Base64-decoded into the real key above, and malformed Base64 makes
        // Base64.decode throw, which aborts onCreate.
        ampli.load(
            applicationContext,
            LoadOptions(
                client = LoadClientOptions(
                    apiKey = config,
                ),
            )
        )

        // Monitoring
        Monitoring.initialize(
            getKoinScope().get<ProviderBackedMonitoringImpl>()
        )
        // Registers all of the predefined Properties for this app, so that they can be used later
        Monitoring.registerProperties(
            ConnectivityMonitoringProperty.Config.INSTANCE,
            DebugMonitoringProperty.Config,
            UserSignedInMonitoringProperty.Config,
            EmailMonitoringProperty.Config,
            DisplayNameProperty.Config,
            ZipCodeProperty.Config,
            PlatformProperty.Config,
            StationAlertProperty.Config,
            SubscriptionStatusProperty.Config,
            PaymentMethodAddedProperty.Config,
            NotificationPermissionProperty.Config,
            NumberOfVehiclesProperty.Config,
            HasCheckedInMonitoringProperty.Config,
            CheckinFunnelPh2Property.Config,
            TooltipCheckinProperty.Config.INSTANCE,
        )

        // Apply global properties for all events
        Monitoring.setProperties(
            DebugMonitoringProperty(false),
            PlatformProperty("android"),
        )
    }

    private fun setupCognitoUserController() {
        getKoinScope().get<CognitoUserController>().also {
            // The listener is set before initialize, so it is already in place for anything
            // initialize reports.
            it.setUserStateListener(userStateListener)
            it.initialize(this)
        }
    }

    companion object {
        /** The app's default preferences, from Koin, for callers outside Koin. */
        lateinit var preferences: SharedPreferences

        /** The app's [AppConfig], from Koin, for callers outside Koin. */
        lateinit var appConfig: AppConfig

        /** The app's Crashlytics instance, from Koin, for callers outside Koin. */
        lateinit var firebaseCrashlytics: FirebaseCrashlytics
    }
}
