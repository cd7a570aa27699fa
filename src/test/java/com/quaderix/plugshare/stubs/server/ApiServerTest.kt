package com.quaderix.plugshare.stubs.server

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.api.ApiException
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import com.quaderix.plugshare.core.data.appconfig.api.AppConfigService
import com.quaderix.plugshare.core.data.map.api.MapLocationService
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.google.GoogleDirection
import com.quaderix.plugshare.core.data.trips.api.TripsService
import com.quaderix.plugshare.core.data.trips.repository.TripsRepositoryImpl
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The stand-in server through the app's own services and repositories, on a Retrofit built as
 * AppModule builds it at the base URL the plugshare.api.url setting gives; directions through
 * GoogleRemoteDataSource, which reads the setting itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerTest {

    private lateinit var server: ApiServer
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server = ApiServer.shared().useForApp()
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("plugshare.api.url")!!)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
            .build()
    }

    @Test
    fun configAndLocationsInARegion() = runBlocking {
        val config = retrofit.create(AppConfigService::class.java).getConfig("DE").body()!!
        // San Francisco; with the outlet filter the query helpers send, only the CCS location
        val locations = MapLocationRepository(retrofit.create(MapLocationService::class.java))
        val all = locations.getMapLocationsInRegion(37.78, -122.43, 0.1, 0.15, 50, emptyMap())
        val ccs = locations.getMapLocationsInRegion(37.78, -122.43, 0.1, 0.15, 50, mapOf("outlets" to "[{\"connector\":6,\"power\":1}]"))

        assertEquals(listOf("VoltNet", "Stadtstrom"), config.filterableNetworks.map { it.name })
        assertEquals(listOf(1002, 1001, 1003), all.map { it.id })
        assertEquals("Embarcadero Fast Charge", ccs.single().name)
        assertTrue(ccs.single().isFastCharger)
        assertEquals(2, ccs.single().stationCount)
    }

    @Test
    fun userDataNeedsAToken() = runBlocking {
        val error = runCatching { TripsRepositoryImpl(retrofit.create(TripsService::class.java)).getTrips(1) }.exceptionOrNull()

        assertTrue(error is ApiException)
        assertEquals("Not authorized", error!!.message)
    }

    @Test
    fun directionsThroughTheAppsDataSource() {
        val done = CountDownLatch(1)
        var direction: GoogleDirection? = null
        GoogleRemoteDataSource(OkHttpClient(), GoogleAndroidAppInterceptor("com.quaderix.plugshare") { null })
            .getDirections(LatLng(37.7955, -122.3937), LatLng(37.7594, -122.5107), object : ServiceCallback<GoogleDirection> {
                override fun onSuccess(result: GoogleDirection?) {
                    direction = result
                    done.countDown()
                }

                override fun onFailure(message: String?) = done.countDown()
            })

        // Retrofit calls back on the main thread, as on a device.
        assertTrue(com.quaderix.plugshare.community.CommunityApp.awaitUntil { done.count == 0L })
        assertEquals(GoogleDirection.STATUS_OK, direction!!.status)
        assertEquals(11039, direction!!.route.distanceMeters)
    }
}
