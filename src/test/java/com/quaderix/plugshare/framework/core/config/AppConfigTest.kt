package com.quaderix.plugshare.framework.core.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.core.data.appconfig.api.AppConfigService
import com.quaderix.plugshare.core.data.appconfig.repository.AppConfigRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.squareup.picasso.PicassoProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app config at start, before any download: AppConfig over the repository reads the cached
 * copy when there is one, else the config bundled with the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The device starts the manifest's content providers with the app; Robolectric does not, and
     * AppConfig warms Picasso's cache.
     */
    @Before
    fun startPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private fun appConfig() = AppConfig(
        AppConfigRepositoryImpl(
            context,
            Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(AppConfigService::class.java)
        )
    )

    @Test
    fun withoutACachedConfigTheBundledOneIsRead() {
        val config = appConfig()
        assertEquals("Dining", config.getAmenityName(2))
        assertNull(config.getAmenityName(99))
        assertTrue(config.filterableNetworks.any { it.id == 1 })
    }

    @Test
    fun aCachedConfigWinsOverTheBundledOneAndABrokenCacheFallsBack() {
        val bundled = context.assets.open("config.json").bufferedReader().readText()
        context.openFileOutput("config_cache", Context.MODE_PRIVATE).use {
            it.write(bundled.replace("\"Dining\"", "\"Restaurants\"").toByteArray())
        }
        assertEquals("Restaurants", appConfig().getAmenityName(2))

        context.openFileOutput("config_cache", Context.MODE_PRIVATE).use { it.write("{not json".toByteArray()) }
        assertEquals("Dining", appConfig().getAmenityName(2))
    }
}
