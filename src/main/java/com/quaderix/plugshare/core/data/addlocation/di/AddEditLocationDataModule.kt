package com.quaderix.plugshare.core.data.addlocation.di

import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.addlocation.api.AddEditLocationService
import com.quaderix.plugshare.core.data.addlocation.repository.AddEditLocationRepository
import com.quaderix.plugshare.core.data.addlocation.repository.AddEditLocationRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module for Add/Edit Location data layer.
 * Provides the repository implementation backed by the Retrofit API service.
 */
val addEditLocationDataModule: Module = module {
    // Built once on first injection, from whichever Retrofit instance the graph provides; the
    // service proxy is shared by all callers.
    single<AddEditLocationRepository> {
        val service = get<Retrofit>().create(AddEditLocationService::class.java)
        AddEditLocationRepositoryImpl(service, GsonFactory.getGson())
    }
}
