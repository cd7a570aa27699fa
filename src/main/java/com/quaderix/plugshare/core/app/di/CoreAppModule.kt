/*
 * Koin modules that build and share the app's core objects: platform services, sign-in parts,
 * helpers, one coroutine scope for the whole app, a WorkManager worker and a set of monitoring
 * providers. Each get() finds its argument by type, so every type asked for must be defined in a
 * loaded module or resolution fails at runtime. Each single is built lazily on first lookup and
 * then reused, and coreAppModule pulls in the other two modules through includes.
 */
package com.quaderix.plugshare.core.app.di

import android.accounts.AccountManager
import androidx.core.app.NotificationManagerCompat
import com.braze.Braze
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quaderix.plugshare.core.app.auth.AccountManagerSignOutWorker
import com.quaderix.plugshare.core.app.auth.CognitoInterceptor
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.auth.DeviceAuthAuthenticator
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.ampli
import com.quaderix.plugshare.core.app.resource.DefaultStringProvider
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase
import com.quaderix.plugshare.core.app.util.CheckPermissionAndLocationSettingsUseCase
import com.quaderix.plugshare.core.app.util.FileDownloader
import com.quaderix.plugshare.core.app.util.MapMarkerBitmapCache
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.UnitsHelper
import com.quaderix.plugshare.core.data.appconfig.di.appConfigDataModule
import com.quaderix.plugshare.core.data.appconfig.repository.AppConfigRepository
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.amplitude.SponsorMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.braze.BrazeMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseAnalyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.firebase.FirebaseCrashlyticsMonitoringProvider
import com.quaderix.plugshare.core.framework.monitoring.provider.ProviderBackedMonitoringImpl
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import com.quaderix.plugshare.framework.core.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Name that tells the shared CoroutineScope apart from other definitions; the definition and every
 * lookup must pass this same name.
 */
const val NAME_APPLICATION_SCOPE = "NAME_APPLICATION_SCOPE"

val monitoringModule = module {
    single { ampli.client }
    single { Braze.getInstance(androidContext()) }
    single { AmplitudeMonitoringProvider(get()) }
    single { SponsorMonitoringProvider(get(),get()) }
    single { FirebaseAnalyticsMonitoringProvider(get()) }
    single { FirebaseCrashlyticsMonitoringProvider(get()) }
    single { BrazeMonitoringProvider(get()) }
    // The explicit type arguments pick each of the five providers by its own class, since the
    // provider definitions are looked up by concrete type.
    single { ProviderBackedMonitoringImpl(
        get<AmplitudeMonitoringProvider>(),
        get<SponsorMonitoringProvider>(),
        get<FirebaseAnalyticsMonitoringProvider>(),
        get<FirebaseCrashlyticsMonitoringProvider>(),
        get<BrazeMonitoringProvider>(),
    ) }
}

val coreAppModule = module {

    single<RemoteConfigProvider> { RemoteConfigProviderImpl(get()) }

    single {
        AccountManager.get(androidContext())
    }

    single {
        // Collection is switched on inside the factory, so it only takes effect once something
        // first resolves FirebaseCrashlytics.
        FirebaseCrashlytics.getInstance().apply { setCrashlyticsCollectionEnabled(true) }
    }

    single { FirebaseAnalytics.getInstance(androidContext()) }

    single<StringProvider> { DefaultStringProvider(androidContext()) }

    single { PermissionsHelper(androidContext()) }

    single { CheckPermissionAndLocationSettingsUseCase(androidContext()) }

    single { UnitsHelper(androidContext(), get()) }

    // SupervisorJob keeps one failing child coroutine from cancelling the scope and its siblings,
    // and Dispatchers.IO keeps launched work off the main thread; nothing here cancels the scope,
    // so it lasts as long as the container.
    single(named(NAME_APPLICATION_SCOPE)) { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    // The scope must be asked for by name, because its only definition is the named one above.
    single { MapMarkerBitmapCache(androidContext(), get(), get(named(NAME_APPLICATION_SCOPE))) }

    single { NotificationManagerCompat.from(androidContext()) }

    single { FileDownloader(androidContext(), get()) }

    single {

        // Built through getInstance and not a constructor; the other five arguments are found by
        // type, the last being AppConfig from the definition below.
        CognitoUserController.getInstance(
            get<AccountManager>(),
            get(),
            get(),
            get(),
            get(),
            get(), // AppConfig
        )

    }

    single { CognitoInterceptor() }

    single { DeviceAuthAuthenticator() }

    // AppConfigRepository is not defined in this file and must come from another loaded module,
    // such as appConfigDataModule.
    single { AppConfig(get<AppConfigRepository>()) }

    single { OutletsHelper(get()) }

    single { CreateLocationTrackingInfoUseCase(get(), get()) }

    // Koin's worker factory passes context and workerParams when WorkManager creates the job, and
    // the controller is the shared singleton above.
    worker {
        AccountManagerSignOutWorker(
            context = get(),
            workerParams = get(),
            cognitoUserController = get(),
        )
    }

    includes(monitoringModule, appConfigDataModule)

}
