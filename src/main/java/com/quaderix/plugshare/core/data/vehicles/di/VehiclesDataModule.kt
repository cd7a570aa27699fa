/*
 * Registers a Koin binding so that any request for VehiclesRepository gets a
 * VehiclesRepositoryImpl whose VehicleService is generated from the Retrofit instance in the Koin
 * graph.
 */
package com.quaderix.plugshare.core.data.vehicles.di

import com.quaderix.plugshare.core.data.vehicles.api.VehicleService
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository
import com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module providing the [com.quaderix.plugshare.core.data.vehicles.repository.VehiclesRepository],
 * backed by a [com.quaderix.plugshare.core.data.vehicles.api.VehicleService] created from Retrofit.
 */
val vehiclesDataModule: Module = module {

    // With single, one instance is created on first request and then reused; resolution fails
    // unless some loaded module provides Retrofit.
    single<VehiclesRepository> {
        val service = get<Retrofit>().create(VehicleService::class.java)
        VehiclesRepositoryImpl(service)
    }
}
