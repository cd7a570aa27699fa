/*
 * Wires the map search repository into Koin as one shared instance, built from a
 * Retrofit-generated service and the Places client.
 */
package com.quaderix.plugshare.core.data.mapsearch.di

import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.core.data.mapsearch.api.MapSearchService
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepository
import com.quaderix.plugshare.core.data.mapsearch.repository.MapSearchRepositoryImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val mapSearchDataModule = module {
    // Koin builds this on first request, so a missing Retrofit or PlacesClient definition only
    // fails at that point.
    single<MapSearchRepository> {
        val service = get<Retrofit>().create(MapSearchService::class.java)
        MapSearchRepositoryImpl(service, get<PlacesClient>())
    }
}
