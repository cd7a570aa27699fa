package com.quaderix.plugshare.mobile.feature.addlocation

import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.feature.addlocation.di.addLocationFeatureModule
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The add-location feature module on top of the community test graph and its local server,
 * signed in as the seed user ada (user 1, owner of locations 1001 and 1002). With [places], the
 * app's own Places client (Java 21+, the places-test execution), which asks the Places web
 * service stand-in.
 */
object AddLocationApp {
    fun start(signIn: Boolean = true, places: Boolean = false) {
        CommunityApp.start()
        loadKoinModules(addLocationFeatureModule)
        if (!places) loadKoinModules(module {
            // Places 6.x cannot start on this JVM (it needs Java 21); these flows make no place
            // look-up, so any call through this client fails loudly.
            single<PlacesClient> {
                Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { _, method, _ ->
                    throw UnsupportedOperationException("Places SDK not available on this JVM: ${method.name}")
                } as PlacesClient
            }
        })
        if (signIn) CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    /** The location as the app loads it for its detail page. */
    fun load(id: Int): PSLocation =
        runBlocking { GlobalContext.get().get<LocationDetailRepository>().getLocation(id, null, false, true) }
}
