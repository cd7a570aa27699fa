package com.quaderix.plugshare.androidauto

import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.car.app.HandshakeInfo
import androidx.car.app.Screen
import androidx.car.app.OnDoneCallback
import androidx.car.app.model.OnClickDelegate
import androidx.car.app.model.Template
import androidx.car.app.testing.ScreenController
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.car.app.versioning.CarAppApiLevels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.car.app.connection.CarConnection
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.automotive.data.di.automotiveDataModule
import com.quaderix.plugshare.di.paymentSourceModule
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.OutletsHelper
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.appconfig.di.appConfigDataModule
import com.quaderix.plugshare.core.feature.autoui.di.coreAutoUiModule
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProviderImpl
import com.quaderix.plugshare.stubs.server.ApiServer
import okhttp3.OkHttpClient
import org.koin.dsl.bind
import com.quaderix.plugshare.core.app.auth.CognitoInterceptor
import com.quaderix.plugshare.core.app.auth.DeviceAuthAuthenticator
import com.quaderix.plugshare.core.data.PlugShareRepository
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.api.PlugShareRemoteDataSource
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.squareup.picasso.PicassoProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Plays the car host for the car tests with androidx.car.app's testing library: the host's
 * handshake on a TestCarContext, a PlugShareCarAppSession bound to it and moved through its
 * lifecycle as a host moves it, and the top screen's template asked for as the host asks.
 * The app talks to the stand-in REST server (stubs/server) through the plugshare.api.url setting.
 */
class CarHost(intent: Intent = Intent(), apiLevel: Int = CarAppApiLevels.getLatest()) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val carContext: TestCarContext = TestCarContext.createCarContext(app).also {
        it.updateHandshakeInfo(HandshakeInfo("androidx.car.app.testing", apiLevel))
    }
    val session = PlugShareCarAppSession()
    private val controller = SessionController(session, carContext, intent)
    val screens: TestScreenManager get() = carContext.getCarService(TestScreenManager::class.java)
    val top: Screen get() = screens.top

    private val shown = mutableMapOf<Screen, ScreenController>()

    fun start(): CarHost = apply { controller.moveToState(Lifecycle.State.RESUMED); idle() }

    fun stop() {
        shown.values.forEach { it.moveToState(Lifecycle.State.DESTROYED) }
        controller.moveToState(Lifecycle.State.DESTROYED)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).let {
            if (it.currentState.isAtLeast(Lifecycle.State.STARTED)) it.currentState = Lifecycle.State.CREATED
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The driver switches to another app on the car's screen and back: the host stops the session
     * and its top screen, then starts and resumes them again.
     */
    fun leaveAndComeBack() = apply {
        val screen = shown.getOrPut(top) { ScreenController(top) }
        screen.moveToState(Lifecycle.State.CREATED)
        controller.moveToState(Lifecycle.State.CREATED)
        controller.moveToState(Lifecycle.State.RESUMED)
        screen.moveToState(Lifecycle.State.RESUMED)
        idle()
    }

    /** Shows the top screen as the host does (resumes it) and returns the template it gives. */
    fun template(): Template {
        val screen = top
        shown.getOrPut(screen) { ScreenController(screen) }.moveToState(Lifecycle.State.RESUMED)
        idle()
        return top.onGetTemplate()
    }

    /** Waits, as the host does, until the top screen gives a template that [ready] accepts. */
    fun <T : Template> awaitTemplate(type: Class<T>, ready: (T) -> Boolean): T {
        repeat(100) {
            val t = template()
            if (type.isInstance(t) && ready(type.cast(t))) return type.cast(t)
            Thread.sleep(50)
        }
        throw AssertionError("no ready ${type.simpleName}; last: ${template()} from $top")
    }

    /**
     * Android Auto on the phone: its connection provider answers that the car is projected. The app
     * observes the connection with the process lifecycle, which is started while an activity of the
     * app is (the manifest here has no startup provider to attach it): it is moved there as when the
     * phone app is open, and back in [stop].
     */
    fun projected(): CarHost = apply {
        Robolectric.setupContentProvider(ProjectedConnection::class.java, "androidx.car.app.connection")
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        idle()
    }

    class ProjectedConnection : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(CarConnection.CAR_CONNECTION_STATE)).apply { addRow(arrayOf(CarConnection.CONNECTION_TYPE_PROJECTION)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** A tap on a row or action, delivered through its delegate as the host delivers it. */
    fun click(delegate: OnClickDelegate?) {
        delegate!!.sendClick(object : OnDoneCallback {})
        idle()
    }

    companion object {
        /** One server for the whole run: the app's repositories are process-wide singletons. */
        val server: ApiServer by lazy { ApiServer.shared() }

        /**
         * Starts Koin with the car's own modules (coreAutoUiModule, automotiveDataModule), AppModule's
         * payment-source module (the car's pay screens) and, until PSApplication and
         * AppModule/CoreAppModule compile, the few definitions of theirs that the car screens resolve.
         */
        fun startApp() {
            val app: Application = ApplicationProvider.getApplicationContext()
            // Started first: it sets plugshare.api.url, which the Retrofit base URL reads (again on
            // each start, as other tests point the app at servers of their own in between).
            server.useForApp()
            // The system starts the manifest's providers with the process: Firebase's initializes the
            // default FirebaseApp, Picasso's gives Picasso its context.
            if (FirebaseApp.getApps(app).isEmpty()) Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            if (GlobalContext.getOrNull() != null) stopKoin()
            startKoin {
                androidContext(app)
                modules(
                    automotiveDataModule,
                    appConfigDataModule,
                    coreAutoUiModule,
                    paymentSourceModule,
                    module {
                        // As AppModule's networkModule and repositoryModule build them.
                        single {
                            OkHttpClient.Builder()
                                .addInterceptor(PlugShareRequestInterceptor())
                                .addInterceptor(CognitoInterceptor())
                                .authenticator(DeviceAuthAuthenticator())
                                .build()
                        }
                        single {
                            // Retrofit calls back on the main thread on Android; on the test JVM only when told.
                            Retrofit.Builder().baseUrl(System.getProperty("plugshare.api.url")!!)
                                .client(get())
                                .callbackExecutor { android.os.Handler(Looper.getMainLooper()).post(it) }
                                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
                                .build()
                        }
                        single {
                            PlugShareRepository.getInstance(
                                PlugShareRemoteDataSource.getInstance(get(), get(), true, GoogleRemoteDataSource(get(), get()), null)
                            )
                        } bind PlugShareDataSource::class
                        single { AppConfig(get()) }
                        single { OutletsHelper(get()) }
                        single<RemoteConfigProvider> { RemoteConfigProviderImpl(get()) }
                        single {
                            CognitoUserController.getInstance(AccountManager.get(app), get(), get(), get(), get(), get())
                        }
                    }
                )
            }
            // As BaseApplication.onCreate does.
            GlobalContext.get().get<CognitoUserController>().initialize(app)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
