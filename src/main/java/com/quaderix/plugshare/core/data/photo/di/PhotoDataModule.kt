/*
 * Registers one shared PhotoRepository in Koin, built on a PhotoService that is created from the
 * Retrofit instance Koin already provides.
 */
package com.quaderix.plugshare.core.data.photo.di

import com.quaderix.plugshare.core.data.photo.api.PhotoService
import com.quaderix.plugshare.core.data.photo.repository.PhotoRepository
import org.koin.dsl.module
import retrofit2.Retrofit

val photoDataModule = module {
    // Repositories
    single { PhotoRepository(get<Retrofit>().create(PhotoService::class.java)) }
}
