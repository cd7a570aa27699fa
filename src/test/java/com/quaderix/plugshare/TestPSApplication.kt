package com.quaderix.plugshare

import android.app.Application
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * The app under Robolectric, which uses this class wherever the manifest or a test names
 * PSApplication. Before PSApplication.onCreate it does what the device does before an
 * Application starts: a fresh process (no Koin, no default EventBus, no WorkManager left from the
 * previous test in this JVM) and the content providers that run first there (Firebase's init
 * provider, Picasso's provider); Robolectric starts no providers. The app's process gets its name,
 * as a device gives it (WorkManager runs work only in that process). Retrofit tells Android by the
 * VM's name when its platform class first starts: it is shown the device's, so that it calls the
 * app back on the main thread as there.
 */
class TestPSApplication : PSApplication() {
    override fun onCreate() {
        if (GlobalContext.getOrNull() != null) stopKoin()
        @Suppress("RestrictedApi")
        WorkManagerImpl.setDelegate(null)
        applicationInfo.processName = Application.getProcessName()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(this).build()) }
        startFirebase(this)
        // A thread the previous test left (the billing library answers the app on its own thread) may still call
        // EventBus.getDefault(), which a new process's threads cannot. While there is no default bus, that call
        // locks EventBus.class: held here until the app has installed its own, the call waits for it.
        synchronized(EventBus::class.java) {
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            super.onCreate()
        }
    }
}

/** As Firebase's init provider does at process start (once per process, as FirebaseApp keeps it). */
fun startFirebase(app: Application) {
    if (FirebaseApp.getApps(app).isEmpty()) {
        // As the device's runtime does before any app code runs: a default handler that reports an
        // uncaught exception. Crashlytics hands on to it; with none it ends the test JVM without a word.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("FATAL EXCEPTION: ${thread.name}"); e.printStackTrace() }
        }
        FirebaseApp.initializeApp(app)
        // Firebase Sessions binds a service Robolectric does not run; its background thread
        // then fails outside the app's code, which must not end the test JVM.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (!thread.name.startsWith("Firebase Background Thread")) previous?.uncaughtException(thread, e)
        }
    }
}
