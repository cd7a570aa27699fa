package com.quaderix.plugshare.mobile.feature.tripplanner

import androidx.test.core.app.ApplicationProvider
import com.brarator.adprovider.AdProvider
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.util.EspressoIdlingResourceController
import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences
import com.quaderix.plugshare.mobile.feature.tripplanner.di.tripPlannerFeatureModule
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehiclesApp
import java.net.HttpURLConnection
import java.net.URL
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The vehicle screens' Koin graph plus the trip planner's module, against the run's stand-in
 * server; what the app module (not built yet) adds for these screens is bound as it binds it.
 */
object TripsApp {
    fun start() {
        VehiclesApp.start()
        loadKoinModules(
            listOf(
                tripPlannerFeatureModule,
                module {
                    single { BillingPreferences.getInstance(ApplicationProvider.getApplicationContext()) }
                    single { GoogleAndroidAppInterceptor(ApplicationProvider.getApplicationContext()) }
                    single { AdProvider.getInstance(ApplicationProvider.getApplicationContext(), false) }
                    // The app's controller forwards to the app's idling resource (PSApplication).
                    single<EspressoIdlingResourceController> {
                        object : EspressoIdlingResourceController {
                            override fun increment() = Unit
                            override fun decrement() = Unit
                        }
                    }
                },
            )
        )
    }

    /** Removes the signed-in user's vehicles on the run's one server, so later tests start without. */
    fun removeVehicles() {
        val user = GlobalContext.get().get<CognitoUserController>().user!!
        val me = JsonParser.parseString(send("GET", "v3/users/${user.id}")).asJsonObject
        me["vehicles"].asJsonArray.forEach { send("DELETE", "v3/users/${user.id}/vehicles/${it.asJsonObject["id"].asInt}") }
    }

    /** Sends [body] to the server as the signed-in user; answers the JSON reply. */
    fun send(method: String, path: String, body: String? = null): String {
        val user = GlobalContext.get().get<CognitoUserController>()
        val connection = URL(CommunityApp.server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Cognito-Authorization", user.jwt)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        check(connection.responseCode in 200..204) { "$method $path: ${connection.responseCode}" }
        return connection.inputStream.bufferedReader().readText()
    }
}
