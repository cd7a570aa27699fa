package com.quaderix.plugshare.androidauto

import androidx.car.app.model.ListTemplate
import androidx.car.app.OnDoneCallback
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.signin.InputSignInMethod
import androidx.car.app.model.signin.SignInTemplate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.feature.autoui.bookmarks.BookmarksListMapScreen
import com.quaderix.plugshare.core.feature.autoui.trips.TripListScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** The car logs in by email and password, then lists the user's bookmarks and trips. */
@RunWith(RobolectricTestRunner::class)
class SignedInCarTest {

    private lateinit var host: CarHost
    private val controller get() = GlobalContext.get().get<CognitoUserController>()

    @Before
    fun setUp() {
        CarHost.startApp()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_key_permissions_acknowledged_001", true).commit()
        host = CarHost().start()
    }

    @After
    fun signOut() = CommunityApp.signOut()

    private fun landingRows() = (host.template() as PlaceListMapTemplate).itemList!!.items.map { it as Row }

    @Test
    fun loggedInCarListsTheUsersBookmarksAndTrips() {
        host.click(landingRows()[1].onClickDelegate)
        fun input() = ((host.template() as SignInTemplate).signInMethod as InputSignInMethod)
        input().inputCallbackDelegate.sendInputSubmitted("ada@example.com", object : OnDoneCallback {})
        host.idle()
        input().inputCallbackDelegate.sendInputSubmitted("Charge2024", object : OnDoneCallback {})
        check(CommunityApp.awaitUntil { controller.user != null && host.screens.screenStack.size == 1 })

        // A bookmark made on the phone (as the app's bookmark service posts it).
        val post = URL(CarHost.server.url() + "v3/users/${controller.user!!.id}/bookmarks").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "application/json")
        post.setRequestProperty("Cognito-Authorization", controller.jwt)
        post.outputStream.use { it.write("""{"location_id":1002}""".toByteArray()) }
        assertEquals(200, post.responseCode)

        host.click(landingRows()[1].onClickDelegate)
        assertTrue(host.top is BookmarksListMapScreen)
        val bookmarks = host.awaitTemplate(PlaceListMapTemplate::class.java) { it.itemList?.items?.isNotEmpty() == true }
        assertTrue("Embarcadero Fast Charge" in bookmarks.itemList!!.items.map { (it as Row).title.toString() })

        host.screens.pop()
        host.click(landingRows()[2].onClickDelegate)
        assertTrue(host.top is TripListScreen)
        val trips = host.awaitTemplate(ListTemplate::class.java) { it.singleList?.items?.isNotEmpty() == true }
        assertTrue("Ferry Building to Ocean Beach" in trips.singleList!!.items.map { (it as Row).title.toString() })
    }
}
