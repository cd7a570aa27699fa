package com.quaderix.plugshare.mobile.feature.vehiclemanagement

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.BaseApplication
import com.quaderix.plugshare.core.app.auth.CognitoInterceptor
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.di.coreAppModule
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.api.PlugShareRemoteDataSource
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import com.quaderix.plugshare.core.data.appconfig.di.appConfigDataModule
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor
import com.quaderix.plugshare.mobile.data.di.mobileDataModule
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.di.vehicleManagementModule
import com.quaderix.plugshare.mobile.framework.util.di.mobileUtilFrameworkModule
import com.quaderix.plugshare.stubs.server.ApiServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.squareup.picasso.PicassoProvider
import com.quaderix.plugshare.startFirebase
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts the app's Koin graph for the vehicle screens (the app's own modules; until AppModule
 * compiles, its Retrofit and data-source definitions as it builds them) against the stand-in REST
 * server at the plugshare.api.url setting.
 */
object VehiclesApp {
    /** One server for the run (the community tests' one): the app's data sources are process-wide singletons. */
    val server: ApiServer get() = CommunityApp.server

    fun start() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // Other tests may have pointed the app's URL setting at a server of their own.
        val url = server.useForApp().url()
        // The config the app caches from v3/config on its first start is in place, as after that start.
        app.openFileOutput("config_cache", Context.MODE_PRIVATE).use { out ->
            OkHttpClient().newCall(Request.Builder().url(url + "v3/config?locale_version=2").build())
                .execute().use { out.write(it.body!!.bytes()) }
        }
        // The system starts the manifest's providers with the process; Picasso's gives it its context.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // As Firebase's init provider does at process start (remote config reads through it).
        startFirebase(app)
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(app)
            modules(
                coreAppModule,
                mobileDataModule,
                appConfigDataModule,
                mobileUtilFrameworkModule,
                vehicleManagementModule,
                module {
                    single {
                        OkHttpClient.Builder().addInterceptor(PlugShareRequestInterceptor())
                            .addInterceptor(get<CognitoInterceptor>()).build()
                    }
                    single {
                        Retrofit.Builder().baseUrl(url).client(get())
                            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson())).build()
                    }
                    single<PlugShareDataSource> {
                        PlugShareRemoteDataSource.getInstance(
                            get(), get(), false,
                            GoogleRemoteDataSource(get(), GoogleAndroidAppInterceptor("com.quaderix.plugshare") { null }),
                            null,
                        )
                    }
                },
            )
        }
        // As BaseApplication.onCreate does.
        BaseApplication.preferences = GlobalContext.get().get()
        BaseApplication.appConfig = GlobalContext.get().get()
        GlobalContext.get().get<CognitoUserController>().initialize(app)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
