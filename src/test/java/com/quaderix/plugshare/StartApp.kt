package com.quaderix.plugshare

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.stubs.server.ApiServer
import org.junit.AfterClass
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: runs the app as its host does, under Robolectric. It starts the
 * Application and an activity (-Dstart.activity=CLASS, else the launcher the manifest names; an optional
 * -Dstart.uri=URI is the intent's data), lets the main looper run, prints the texts the screen shows
 * and saves a PNG of the window to app/target/start/. The app talks to the local API server of stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.className
            ?: DEFAULT_ACTIVITY
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, name)
        System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it))
        }
        // -Dstart.laterRun=true: the first run is over (the splash then goes to the main screen).
        if (System.getProperty("start.laterRun") == "true") {
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("has locale wizard been shown", true).commit()
        }
        var next: Intent? = intent
        var screens = 0
        // The launcher hands over to the screen it starts (onboarding or the main screen): each is
        // shown and saved in turn.
        while (next != null && screens++ < 3) {
            next = show(next)
        }
    }

    /** Starts the activity of [intent], prints and saves its window; returns what it started when it finished. */
    private fun show(intent: Intent): Intent? {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        var started: Intent? = null
        // Lets the main looper and the app's background work run until the screen has settled.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            Thread.sleep(50)
        }
        val activity = controller.get()
        if (activity.isFinishing) started = shadowOf(activity).nextStartedActivity
        val root = activity.window.decorView

        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        println("== ${activity.javaClass.name}")
        texts.forEach { println("  $it") }

        val out = File(System.getProperty("start.out", "target/start"), "${activity.javaClass.simpleName}.png")
        out.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== window saved to ${out.absolutePath}")

        assertTrue(root.width > 0 && root.height > 0)
        if (started == null) {
            assertFalse(activity.isFinishing)
            controller.pause().stop().destroy()
        } else {
            println("== started ${started.component?.className}")
        }
        return started
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    companion object {
        /** The launcher (SplashScreenActivity), should the manifest name none. */
        private const val DEFAULT_ACTIVITY = "com.quaderix.plugshare.ui.splashscreen.SplashScreenActivity"

        private lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = ApiServer.start().useForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
