package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.resource.DefaultStringProvider
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.photo.api.PhotoService
import com.quaderix.plugshare.core.data.photo.repository.PhotoRepository
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.stubs.server.ApiServer
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Re-captioning a photo: the caption typed into EditCaptionBottomSheet reaches the local
 * API server through PhotoRepository, and the updated photo comes back as the sheet's result.
 * The signed-in author's token is sent as CognitoInterceptor sends it (that interceptor does not
 * compile yet); Koin gets the binding photoGalleryFeatureModule gives the sheet's view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditCaptionBottomSheetTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ApiServer
    private lateinit var photoRepository: PhotoRepository

    @Before
    fun setUp() {
        server = ApiServer.start().useForApp()
        // The id token of the sign-in answer is what the app sends as Cognito-Authorization.
        val token = JsonParser.parseString(server.signIn("ada@example.com", "Charge2024")).asJsonObject["id_token"].asString
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(ApiServer.URL_PROPERTY)!!)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().addHeader("Cognito-Authorization", token).build())
            }.build())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
            .build()
        photoRepository = PhotoRepository(retrofit.create(PhotoService::class.java))
        startKoin {
            androidContext(app)
            modules(module {
                factory { (photoId: Int, caption: String) ->
                    EditCaptionBottomSheetViewModelImpl(
                        photoId, caption, photoRepository, DefaultStringProvider(app)
                    )
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun newCaptionIsSavedOnTheServerAndReturned() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        var returned: Photo? = null
        activity.supportFragmentManager.setFragmentResultListener(EditCaptionBottomSheet.REQUEST_KEY, activity) { _, result: Bundle ->
            @Suppress("DEPRECATION")
            returned = result.getParcelable(EditCaptionBottomSheet.RESULT_KEY_PHOTO)
        }
        val sheet = EditCaptionBottomSheet.newInstance(4001, "Entrance on Mission")
        sheet.show(activity.supportFragmentManager, "caption")
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().findViewById<EditText>(R.id.comment_edittext)!!.setText("Entrance on Mission St, by the garage")
        sheet.requireView().findViewById<Button>(R.id.submit_button)!!.performClick()
        CommunityApp.awaitUntil { returned != null }

        assertEquals("Entrance on Mission St, by the garage", returned?.caption)
        // Read back from the server, as the gallery loads a location's photos.
        val onServer = runBlocking { photoRepository.getPhotos(1001) }.single { it.id == 4001 }
        assertEquals("Entrance on Mission St, by the garage", onServer.caption)
    }
}
