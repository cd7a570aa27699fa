package com.quaderix.plugshare.mobile.feature.map

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brarator.adprovider.AdProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoInterceptor
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.di.coreAppModule
import com.quaderix.plugshare.core.app.search.SearchUsageTracker
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.PlugShareRepository
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.api.PlugShareRemoteDataSource
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import com.quaderix.plugshare.core.data.appconfig.di.appConfigDataModule
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor
import com.quaderix.plugshare.mobile.data.di.mobileDataModule
import com.quaderix.plugshare.mobile.feature.map.di.mapFeatureModule
import com.quaderix.plugshare.mobile.feature.search.SearchFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.ui.loginsignup.UserRegistrationFeatureNavigationImpl
import com.quaderix.plugshare.mobile.feature.search.di.searchFeatureModule
import com.quaderix.plugshare.mobile.feature.search.ui.search.SearchFeatureNavigationImpl
import com.quaderix.plugshare.mobile.framework.ui.countrypicker.CountryPickerViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.usecase.CreatePlugSummariesUseCase
import com.quaderix.plugshare.mobile.framework.util.di.mobileUtilFrameworkModule
import com.quaderix.plugshare.stubs.server.ApiServer
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import com.quaderix.plugshare.mobile.feature.map.map.MapFragment
import com.quaderix.plugshare.mobile.feature.map.map.MapStartingParameters
import org.robolectric.Robolectric

/**
 * Starts the app's Koin graph for the map, filters and search screens (the app's own modules; until
 * AppModule and MobileFrameworkUiModule compile, the Retrofit, data-source, ads, billing, search
 * usage and country-picker definitions as they build them) against the stand-in REST server at the
 * plugshare.api.url setting.
 */
object MapApp {
    /** One server for the run: the app's data sources are process-wide singletons. */
    val server: ApiServer by lazy { ApiServer.shared() }

    fun start() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val url = server.useForApp().url()
        if (GlobalContext.getOrNull() != null) stopKoin()
        CommunityApp.prepareDevice(app, url)
        startKoin {
            androidContext(app)
            modules(
                coreAppModule,
                mobileDataModule,
                appConfigDataModule,
                mobileUtilFrameworkModule,
                mapFeatureModule,
                searchFeatureModule,
                module {
                    single {
                        OkHttpClient.Builder().addInterceptor(PlugShareRequestInterceptor())
                            .addInterceptor(get<CognitoInterceptor>()).build()
                    }
                    single {
                        // Retrofit delivers callbacks on the main thread on Android.
                        Retrofit.Builder().baseUrl(url).client(get())
                            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson())).build()
                    }
                    single {
                        PlugShareRepository.getInstance(
                            PlugShareRemoteDataSource.getInstance(
                                get(), get(), false,
                                GoogleRemoteDataSource(get(), GoogleAndroidAppInterceptor("com.quaderix.plugshare") { null }),
                                null,
                            )
                        )
                    } bind PlugShareDataSource::class
                    single { SearchUsageTracker("map-test", get(), get(), get(), get()) }
                    single<BillingPreferences> { BillingPreferences.getInstance(app) }
                    single { AdProvider.getInstance(app, false) }
                    single<SearchFeatureNavigation> { SearchFeatureNavigationImpl() }
                    single<UserRegistrationFeatureNavigation> { UserRegistrationFeatureNavigationImpl() }
                    singleOf(::CreatePlugSummariesUseCase)
                    viewModelOf(::CountryPickerViewModelImpl)
                },
            )
        }
        // As BaseApplication.onCreate does.
        GlobalContext.get().get<CognitoUserController>().initialize(app)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs out again, so the controller (one per process) leaves no session to later tests. */
    fun signOut() {
        val controller = GlobalContext.get().get<CognitoUserController>()
        if (controller.isSignedIn) CommunityApp.signOut()
    }

    /** Lets the main looper run (and its clock advance) until the condition holds, for up to 10 s. */
    fun awaitUntil(condition: () -> Boolean) = CommunityApp.awaitUntil(Duration.ofMillis(300), condition = condition)

    /** The map tab's fragment, started at the point, in an activity of the app's theme. */
    fun openMapAt(latitude: Double, longitude: Double): MapFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.quaderix.plugshare.mobile.framework.ui.R.style.Theme_PlugShare)
        val fragment = MapFragment.newInstance(MapStartingParameters.StartWithCoordinates(latitude, longitude))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }
}
