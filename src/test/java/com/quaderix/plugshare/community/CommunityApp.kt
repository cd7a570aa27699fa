package com.quaderix.plugshare.community

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.di.coreAppModule
import com.quaderix.plugshare.core.app.auth.CognitoInterceptor
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.PlugShareRepository
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken
import com.google.gson.JsonParser
import com.quaderix.plugshare.core.data.model.appconfig.Config
import java.net.HttpURLConnection
import java.net.URL
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.api.PlugShareRemoteDataSource
import com.quaderix.plugshare.core.data.api.ProfileMeService
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import com.quaderix.plugshare.core.data.api.ProfileNotificationsAlertsService
import com.quaderix.plugshare.core.data.appconfig.di.appConfigDataModule
import com.quaderix.plugshare.core.data.bookmarks.di.bookmarksDataModule
import com.quaderix.plugshare.core.data.di.coreDataModule
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileMeDataSource
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileMeRepository
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileNotificationsAlertsDataSource
import com.quaderix.plugshare.core.data.feature.profile.remote.ProfileNotificationsAlertsRepository
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor
import com.quaderix.plugshare.core.data.di.getLocationRepository
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.mobile.data.common.UserPreferencesImpl
import com.quaderix.plugshare.mobile.domain.common.repository.UserPreferences
import com.quaderix.plugshare.mobile.feature.bookmarks.di.bookmarksFeatureModule
import com.quaderix.plugshare.mobile.feature.profile.di.profileFeatureModule
import com.quaderix.plugshare.startFirebase
import com.quaderix.plugshare.stubs.server.ApiServer
import com.squareup.picasso.Picasso
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration

/**
 * Starts the app's Koin graph for the profile, bookmarks and message screens (the app's own modules;
 * until AppModule and MobileDataModule compile, their Retrofit, profile data-source, billing and WorkManager definitions as
 * it builds them) against the stand-in REST server at the plugshare.api.url setting.
 */
object CommunityApp {
    /** One server for the run: the app's data sources are process-wide singletons. */
    val server: ApiServer by lazy { ApiServer.shared() }

    fun start() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // Other tests point the app at servers of their own in between.
        val url = server.useForApp().url()
        if (GlobalContext.getOrNull() != null) stopKoin()
        prepareDevice(app, url)
        startKoin {
            androidContext(app)
            modules(
                coreAppModule,
                coreDataModule,
                appConfigDataModule,
                bookmarksDataModule,
                profileFeatureModule,
                bookmarksFeatureModule,
                module {
                    single {
                        OkHttpClient.Builder().addInterceptor(PlugShareRequestInterceptor())
                            .addInterceptor(get<CognitoInterceptor>()).build()
                    }
                    single {
                        // Retrofit delivers callbacks on the main thread on Android; on the test JVM
                        // it would use OkHttp's threads unless told, as here.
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
                    single<ProfileMeDataSource> { ProfileMeRepository(get<Retrofit>().create(ProfileMeService::class.java)) }
                    single<ProfileNotificationsAlertsDataSource> {
                        ProfileNotificationsAlertsRepository(get<Retrofit>().create(ProfileNotificationsAlertsService::class.java))
                    }
                    single<BillingPreferences> { BillingPreferences.getInstance(app) }
                    single<WorkManager> { WorkManager.getInstance(app) }
                    // As MobileDataModule builds them (it stays out until its map-filter part compiles).
                    single<LocationDataSource> { getLocationRepository(false) }
                    single<UserPreferences> { UserPreferencesImpl(get()) }
                },
            )
        }
        // As Koin's workManagerFactory() at app start does (the manifest removes WorkManager's own
        // initializer); WorkManager stays initialized for the whole run.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build())
        }
        // As BaseApplication.onCreate does.
        GlobalContext.get().get<CognitoUserController>().initialize(app)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * What the device has done before the app's code runs: the config an earlier start cached, the
     * providers Robolectric does not start (Picasso's, Firebase's) and the remote config defaults.
     */
    fun prepareDevice(app: Application, url: String) {
        // The app falls back to a bundled assets/config.json that the tree lacks; the server's
        // v3/config, cached as the app caches it, stands for an earlier run.
        if (!app.getFileStreamPath("config_cache").exists()) {
            val config = GsonFactory.getGson().fromJson(URL(url + "v3/config").readText(), Config::class.java)
            app.openFileOutput("config_cache", Context.MODE_PRIVATE).bufferedWriter().use { GsonFactory.getLocalGson().toJson(config, it) }
        }
        // Picasso's own provider gives it the context on a device; Robolectric starts no providers.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(app).build()) }
        startFirebase(app)
        // As the splash screen does.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.quaderix.plugshare.core.framework.remoteconfig.R.xml.remote_config_defaults)
    }

    /**
     * Signs in through the app's device sign-in path with a token the server issues for the
     * credentials (the account sign-in service is not reachable here); waits for the user to load.
     */
    fun signIn(email: String, password: String) {
        val app: Application = ApplicationProvider.getApplicationContext()
        val json = JsonParser.parseString(server.signIn(email, password)).asJsonObject
        val token = DeviceAuthToken(
            json["access_token"].asString, json["expires_in"].asInt, json["id_token"].asString, json["refresh_token"].asString
        )
        val controller = GlobalContext.get().get<CognitoUserController>()
        // The controller hands out tokens once the account client's initialize (started in start())
        // has answered; that flag is private, so it is read here.
        val initialized = CognitoUserController::class.java.getDeclaredField("isAwsMobileClientInitialized").apply { isAccessible = true }
        check(awaitUntil { initialized.getBoolean(controller) })
        var done = false
        controller.signInWithDeviceAuth(app, token, object : CognitoUserController.SignInCallback {
            override fun onSuccess(method: String?) { done = true }
            override fun onFailure(e: Exception?) = throw AssertionError("sign-in failed", e)
        })
        check(awaitUntil { done && controller.user != null })
        // This start's account client may still answer (and load the user again): that lands here, not in a later test.
        awaitUserLoads()
    }

    /**
     * Signs in with email and password through the account service stand-in (the account client then
     * hands out its own tokens, as after a log-in on the device); waits for the user to load.
     */
    fun signInWithPassword(email: String, password: String) {
        val controller = GlobalContext.get().get<CognitoUserController>()
        val initialized = CognitoUserController::class.java.getDeclaredField("isAwsMobileClientInitialized").apply { isAccessible = true }
        check(awaitUntil { initialized.getBoolean(controller) })
        var done = false
        controller.signIn(ApplicationProvider.getApplicationContext(), email, password, object : CognitoUserController.SignInCallback {
            override fun onSuccess(method: String?) { done = true }
            override fun onFailure(e: Exception?) = throw AssertionError("sign-in failed", e)
        })
        check(awaitUntil { done && controller.user != null })
    }

    /** Signs out again, so the controller (one per process) leaves no session to later tests. */
    fun signOut() {
        val controller = GlobalContext.get().get<CognitoUserController>()
        // The controller outlives the test: a user load landing after the sign-out would sign the next test in.
        awaitUserLoads()
        var done = false
        controller.signOut(ApplicationProvider.getApplicationContext(), object : CognitoUserController.SignOutCallback {
            override fun onSuccess() { done = true }
            override fun onFailure() { done = true }
        })
        check(awaitUntil { done && !controller.isSignedIn })
    }

    /** Lets the user loads still under way land: waits until the controller's user has stayed the same for half a second. */
    fun awaitUserLoads() {
        val controller = GlobalContext.get().get<CognitoUserController>()
        var user = controller.user
        var since = System.nanoTime()
        awaitUntil {
            if (controller.user !== user) { user = controller.user; since = System.nanoTime() }
            System.nanoTime() - since > 500_000_000L
        }
    }

    /**
     * Puts the device at the point and lets the app read its location. The app's location source (one per
     * process) holds the location manager it was made with, so the location goes to that manager.
     */
    fun placeDevice(latitude: Double, longitude: Double) {
        val app: Application = ApplicationProvider.getApplicationContext()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        GlobalContext.get().get<LocationDataSource>() // makes the app's source if nothing has yet
        val type = com.quaderix.plugshare.core.data.location.LocationManagerSource::class.java
        val source = type.getDeclaredField("instance").apply { isAccessible = true }.get(null)
        val manager = type.getDeclaredField("locationManager").apply { isAccessible = true }.get(source)
        shadowOf(manager as android.location.LocationManager).simulateLocation(android.location.Location("gps").apply {
            this.latitude = latitude; this.longitude = longitude
            time = System.currentTimeMillis(); elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        })
    }

    /** Sends a message (the JSON body the thread screen sends) as the user of the id token to user [to]; gives its id. */
    fun sendMessage(token: String?, to: Int, body: String): Int {
        val connection = URL(server.url() + "v3/users/$to/message").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Cognito-Authorization", token)
        connection.outputStream.use { it.write(body.toByteArray()) }
        check(connection.responseCode == 200) { connection.responseMessage }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["id"].asInt
    }

    /** What a list's swipe gesture calls once the row is swiped away. */
    fun swipeAway(list: RecyclerView, row: View) {
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(row), ItemTouchHelper.LEFT)
    }

    /**
     * Work on coroutines and the server; lets the main looper run, its clock moving [step] at a time as
     * time passes on a device (so delayed posts run whatever the machine's speed), until the condition
     * holds or [seconds] have passed.
     */
    fun awaitUntil(step: Duration = Duration.ofMillis(100), seconds: Long = 10, condition: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + seconds * 1_000_000_000L
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }
}
