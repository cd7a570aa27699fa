package com.quaderix.plugshare.stubs.server

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleRemoteDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.google.GoogleDirection
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The stand-in server through Retrofit, at the base URL the setting gives. The calls copy
 * AppConfigService.getConfig and MapLocationService.getLocationsInRegion (the app's interfaces
 * stay out of the build until their model classes compile); directions go through the app's
 * GoogleRemoteDataSource, which reads the setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerTest {

    interface Api {
        @GET("v3/config?locale_version=2")
        fun getConfig(@Query("country_code") countryCode: String?): Call<JsonObject>

        @GET("v3/locations/region?minimal=1")
        fun getLocationsInRegion(
            @Query("latitude") latitude: Double, @Query("longitude") longitude: Double,
            @Query("spanLat") spanLat: Double, @Query("spanLng") spanLng: Double,
            @Query("count") count: Int, @QueryMap filters: Map<String, String>
        ): Call<JsonArray>

        @GET("v3/users/{user_id}/bookmarks")
        fun getBookmarks(@Path("user_id") userId: Int): Call<JsonArray>
    }

    private lateinit var server: ApiServer
    private lateinit var api: Api

    @Before
    fun setUp() {
        server = ApiServer.start().useForApp()
        api = Retrofit.Builder()
            .baseUrl(System.getProperty(ApiServer.URL_PROPERTY)!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun configAndLocationsInARegion() {
        val config = api.getConfig("DE").execute().body()!!
        // San Francisco; with the outlet filter the query helpers send, only the CCS location
        val all = api.getLocationsInRegion(37.78, -122.43, 0.1, 0.15, 50, emptyMap()).execute().body()!!
        val ccs = api.getLocationsInRegion(37.78, -122.43, 0.1, 0.15, 50, mapOf("outlets" to "[{\"connector\":6,\"power\":1}]"))
            .execute().body()!!

        assertEquals(2, config.getAsJsonArray("filterable_networks").size())
        assertEquals(listOf(1002, 1001, 1003), all.map { it.asJsonObject["id"].asInt })
        assertEquals("Embarcadero Fast Charge", ccs.single().asJsonObject["name"].asString)
        assertTrue(ccs.single().asJsonObject["is_fast_charger"].asBoolean)
    }

    @Test
    fun userDataNeedsAToken() {
        val response = api.getBookmarks(1).execute()

        assertEquals(401, response.code())
        assertEquals("Not authorized", response.errorBody()!!.string())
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

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(GoogleDirection.STATUS_OK, direction!!.status)
        assertEquals(11039, direction!!.route.distanceMeters)
    }
}
