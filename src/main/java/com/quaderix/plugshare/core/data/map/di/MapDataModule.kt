/*
 * Koin registers one MapLocationRepository, backed by a MapLocationService that the container's
 * Retrofit instance creates, and binds it as MapLocationDataSource.
 */
package com.quaderix.plugshare.core.data.map.di

import com.quaderix.plugshare.core.data.map.api.MapLocationService
import com.quaderix.plugshare.core.data.map.repository.MapLocationDataSource
import com.quaderix.plugshare.core.data.map.repository.MapLocationRepository
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

val mapDataModule = module {
    // Being a single, one repository instance serves every injection of MapLocationDataSource or
    // the concrete class.
    single {
        MapLocationRepository(
            mapLocationService = get<Retrofit>().create(MapLocationService::class.java)
        )
    } bind MapLocationDataSource::class
}
