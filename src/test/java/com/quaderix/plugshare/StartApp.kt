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
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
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

        assertFalse(activity.isFinishing)
        assertTrue(root.width > 0 && root.height > 0)
        controller.pause().stop().destroy()
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    companion object {
        /** Shown until the launcher compiles. */
        private const val DEFAULT_ACTIVITY = "com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity"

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
