/*
 * Defines the Koin modules that build the app's object graph, with appModule pulling in all the
 * others through includes, so loading appModule alone registers everything. Network traffic
 * follows one chain: a base OkHttpClient with crash logging and a disk cache, then a derived
 * client that adds request, Cognito and authenticator handling. That derived client is the one
 * Retrofit and the remote data source use. The repository wraps the named remote source and is
 * exposed as the default PlugShareDataSource. Singles are built lazily on first lookup, so
 * declaration order between modules does not matter, but every get() must find exactly one
 * matching definition.
 */
package com.quaderix.plugshare.di

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.WorkManager
import com.google.android.gms.wallet.Wallet
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.privacy.ComplianceManager
import com.brarator.adprovider.privacy.ComplianceManagerImpl
import com.quaderix.plugshare.ServiceLocator
import com.quaderix.plugshare.core.app.auth.CognitoInterceptor
import com.quaderix.plugshare.core.app.auth.DeviceAuthAuthenticator
import com.quaderix.plugshare.core.app.pwps.IPaymentSourceManager
import com.quaderix.plugshare.core.app.search.SearchUsageTracker
import com.quaderix.plugshare.core.app.util.EspressoIdlingResourceController
import com.quaderix.plugshare.core.data.AbstractOkHttpIdlingResource
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.PlugShareRepository
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.api.PlugShareRemoteDataSource
import com.quaderix.plugshare.core.data.api.ProfileMeService
import com.quaderix.plugshare.core.data.api.ProfileNotificationsAlertsService
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileMeDataSource
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileMeRepository
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileNotificationsAlertsDataSource
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileNotificationsAlertsRepository
import com.quaderix.plugshare.core.data.network.CrashlyticsLoggingInterceptor
import com.quaderix.plugshare.core.feature.autoui.di.coreAutoUiModule
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor
import com.quaderix.plugshare.data.source.PaymentSourceManager
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor
import com.quaderix.plugshare.mobile.data.di.mobileDataModule
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.checkin.CheckinDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.photogallery_api.PhotoGalleryFeatureNavigation
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation
import com.quaderix.plugshare.mobile.feature.search.MessagesFeatureNavigation
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchFeatureNavigationImpl
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.services.fcm.survey.SendSurveyPromptEventWorker
import com.quaderix.plugshare.ui.addlocation.AddLocationFeatureNavigationImpl
import com.quaderix.plugshare.ui.checkins.CheckinDetailFeatureNavigationImpl
import com.quaderix.plugshare.ui.locationdetail.LocationDetailFeatureNavigationImpl
import com.quaderix.plugshare.ui.loginsignup.UserRegistrationFeatureNavigationImpl
import com.quaderix.plugshare.ui.main.MainViewModelImpl
import com.quaderix.plugshare.ui.messages.MessagesFeatureNavigationImpl
import com.quaderix.plugshare.ui.onboarding.notificationprompt.NotificationPromptViewModelImpl
import com.quaderix.plugshare.ui.photogallery.PhotoGalleryFeatureNavigationImpl
import com.quaderix.plugshare.ui.profile.ProfileFeatureNavigationImpl
import com.quaderix.plugshare.ui.pspayment.PSPaymentConstants
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionViewModelImpl
import com.quaderix.plugshare.ui.pspayment.stationselection.instruction.PreChargeInstructionViewModelImpl
import com.quaderix.plugshare.ui.pspayment.stationselection.pricing.StationPricingViewModelImpl
import com.quaderix.plugshare.ui.splashscreen.SplashScreenViewModelImpl
import com.quaderix.plugshare.util.AppEspressoIdlingResourceController
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Caps the on-disk HTTP response cache that the base client keeps under the app cache directory.
 */
private const val CACHE_SIZE_OKHTTP_CLIENT = 10 * 1024 * 1024L // 10 MiB

/**
 * Both clients have the type OkHttpClient, so this qualifier is the only thing that lets Koin tell
 * the authenticated client apart from the plain one.
 */
const val NAME_OKHTTP_CLIENT_WITH_PLUGSHARE_INTERCEPTORS = "NAME_OKHTTP_CLIENT_WITH_PLUGSHARE_INTERCEPTORS"

val OKHTTP_LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC

/**
 * Retrofit rejects a base URL that does not end in a slash, so both values keep the trailing
 * slash.
 */
val BASE_URL_PROD = "https://api.evcharge.example/"
val BASE_URL_STAGING = "https://api-staging.evcharge.example/"

/**
 * Qualifier for the package-name String, so it cannot clash with any other String definition.
 */
const val NAME_PACKAGE_NAME = "NAME_PACKAGE_NAME"

val networkModule = module {
    single {
        // Holds only the crash-logging interceptor, whose dependency is resolved from Koin;
        // anything added to this list also reaches the derived client.
        val interceptors: MutableList<Interceptor> = ArrayList<Interceptor>().apply {
            add(CrashlyticsLoggingInterceptor(get()))
        }

        // Read and write timeouts are 20 seconds; the connect timeout keeps OkHttp's default.
        OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .cache(Cache(File(androidContext().cacheDir, "okhttp_cache"), CACHE_SIZE_OKHTTP_CLIENT))
            .apply {
                for (interceptor in interceptors) {
                    addInterceptor(interceptor)
                }
            }
            .build()
    }

    // newBuilder keeps the base client's cache, connection pool and interceptors and adds to them,
    // so interceptors run in the order crash logging, request interceptor, Cognito; the
    // authenticator is consulted when a response comes back 401.
    single(named(NAME_OKHTTP_CLIENT_WITH_PLUGSHARE_INTERCEPTORS)) {
        get<OkHttpClient>()
            .newBuilder()
            .apply {
                addInterceptor(PlugShareRequestInterceptor())
                addInterceptor(get<CognitoInterceptor>())
                authenticator(get<DeviceAuthAuthenticator>())
            }
            .build()
    }

    // The idling resource watches the authenticated client, because that is the client Retrofit
    // sends requests through.
    single<AbstractOkHttpIdlingResource> { ServiceLocator.provideOkHttpIdlingResource(get<OkHttpClient>(named(NAME_OKHTTP_CLIENT_WITH_PLUGSHARE_INTERCEPTORS))) }

    // The JVM property plugshare.api.url overrides the endpoint; if it is not set, the production
    // URL is used.
    single {
        Retrofit
            .Builder()
            .baseUrl(System.getProperty("plugshare.api.url") ?: BASE_URL_PROD)
            .client(get(named(NAME_OKHTTP_CLIENT_WITH_PLUGSHARE_INTERCEPTORS)))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
            .build()
    }
}

const val NAME_REMOTE_DATA_SOURCE = "NAME_REMOTE_DATA_SOURCE"

val repositoryModule = module {
    single<GoogleRemoteDataSource> { GoogleRemoteDataSource(get(), get()) }

    // Builds the raw remote source on the authenticated client and registers it only under this
    // name, so an unqualified lookup never returns it.
    single<PlugShareDataSource>(named(NAME_REMOTE_DATA_SOURCE)) {
        PlugShareRemoteDataSource.getInstance(get(named(NAME_OKHTTP_CLIENT_WITH_PLUGSHARE_INTERCEPTORS)), get(), true, get(), get())
    }

    // bind registers the repository as PlugShareDataSource too, so get<PlugShareDataSource>()
    // without a qualifier gets this wrapper, while the named lookup gets the remote source it
    // wraps.
    single {
        PlugShareRepository.getInstance(get(named(NAME_REMOTE_DATA_SOURCE)))
    } bind PlugShareDataSource::class

    // usageId is computed once, when the tracker singleton is first created.
    single {
        SearchUsageTracker(
            usageId = initSearchUsageId(this),
            appConfig = get(),
            cognitoUserController = get(),
            plugShareDataSource = get(),
            sharedPreferences = get()
        )
    }

    // Retrofit generates the service implementation from the interface at runtime; each repository
    // gets its own service instance.
    single<ProfileMeDataSource> { ProfileMeRepository(get<Retrofit>().create(ProfileMeService::class.java)) }
    single<ProfileNotificationsAlertsDataSource> { ProfileNotificationsAlertsRepository(get<Retrofit>().create(ProfileNotificationsAlertsService::class.java)) }
}

/**
 * Returns the stored id, or creates a random UUID and saves it, so the same id survives across
 * launches until preferences are cleared. The KTX edit call applies the change asynchronously by
 * default.
 */
private fun initSearchUsageId(scope: Scope): String {
    val sharedPreferences: SharedPreferences = scope.get()

    return sharedPreferences.getString("usage_id", null) ?: UUID.randomUUID().toString().also {
        sharedPreferences.edit { putString("usage_id", it) }
    }
}

val paymentSourceModule = module {
    single {
        // The Wallet environment comes from a constant; bind also exposes the manager under
        // IPaymentSourceManager, so both lookups return the same instance.
        val paymentsClient = Wallet.getPaymentsClient(
            androidContext(),
            Wallet.WalletOptions
                .Builder()
                .setEnvironment(PSPaymentConstants.ANDROID_PAY_ENVIRONMENT)
                .build()
        )
        PaymentSourceManager.getInstance(
            get(),
            get(),
            paymentsClient
        )
    } bind IPaymentSourceManager::class
}

/**
 * Maps each feature's navigation interface to its implementation in the app's ui package, so
 * callers depend only on the interface.
 */
val navigationModule = module {
    single<UserRegistrationFeatureNavigation> { UserRegistrationFeatureNavigationImpl() }
    single<LocationDetailFeatureNavigation> { LocationDetailFeatureNavigationImpl(get()) }
    single<MessagesFeatureNavigation> { MessagesFeatureNavigationImpl(get()) }
    single<PhotoGalleryFeatureNavigation> { PhotoGalleryFeatureNavigationImpl() }
    single<SearchFeatureNavigation> { SearchFeatureNavigationImpl() }
    single<ProfileFeatureNavigation> { ProfileFeatureNavigationImpl() }
    single<CheckinDetailFeatureNavigation> { CheckinDetailFeatureNavigationImpl() }
    single<AddLocationFeatureNavigation> { AddLocationFeatureNavigationImpl() }
}

/**
 * Each viewModel entry gives a new instance per ViewModel owner, while the charging-session
 * monitor is shared app-wide.
 */
val pwpsModule = module {
    viewModel { StationPricingViewModelImpl(get()) }

    viewModel { StationSelectionViewModelImpl(get(), get(), get(), get()) }

    viewModel { PreChargeInstructionViewModelImpl() }

    single { ActiveChargingSessionMonitor.getInstance(get(), get()) }
}

val appModule = module {
    single<WorkManager> { WorkManager.getInstance(androidContext()) }
    viewModel { SplashScreenViewModelImpl(get(), get(), get(), get(), get(), get()) }
    // The OneTrust SDK object is created here, only once, because the definition is a single.
    single<ComplianceManager> { ComplianceManagerImpl(get(), OTPublishersHeadlessSDK(androidContext()), false) }

    // Fake ad and review services stay disabled here
    val useFakeServices = false
    // The same flag that picks the ReviewManager is passed to the ad provider, so both services
    // switch together.
    single<AdProvider> {
        AdProvider.getInstance(
            androidContext(),
            useFakeServices,
            get()
        )
    }
    single<BillingPreferences> { BillingPreferences.getInstance(androidContext()) }
    // The flag is read when the module is defined, so only one ReviewManager definition is ever
    // registered; with false, that is the Play Core one.
    if (useFakeServices) {
        single<ReviewManager> { FakeReviewManager(androidContext()) }
    } else {
        single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
    }
    single { androidContext().packageManager }
    single(named(NAME_PACKAGE_NAME)) { androidContext().packageName }
    // The package name must be requested through its qualifier; a plain get<String>() would not
    // match it.
    viewModel { MainViewModelImpl(get(), get(), get(), get(), get(), get(), get(), get(named(NAME_PACKAGE_NAME)), get()) }
    viewModel { NotificationPromptViewModelImpl(get()) }

    // Registered through Koin's worker DSL, so WorkManager can only build this worker when Koin's
    // worker factory is in use.
    worker { SendSurveyPromptEventWorker(get(), get(), get()) }

    single<EspressoIdlingResourceController> { AppEspressoIdlingResourceController() }

    // Loading appModule loads every listed module; a second definition of a type that is already
    // bound here would collide with it.
    includes(networkModule, repositoryModule, mobileDataModule, paymentSourceModule, navigationModule, pwpsModule, coreAutoUiModule)
}
