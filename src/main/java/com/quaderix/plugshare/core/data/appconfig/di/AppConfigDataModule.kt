/*
 * Registers Koin singletons that build the AppConfigService from the graph's Retrofit and the
 * AppConfigRepository from that service and the Android context. Resolving either one requires
 * Retrofit in the graph and androidContext set at startup.
 */
package com.quaderix.plugshare.core.data.appconfig.di

import com.quaderix.plugshare.core.data.appconfig.api.AppConfigService
import com.quaderix.plugshare.core.data.appconfig.repository.AppConfigRepository
import com.quaderix.plugshare.core.data.appconfig.repository.AppConfigRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

val appConfigDataModule = module {
    single<AppConfigService> { get<Retrofit>().create(AppConfigService::class.java) }
    // Bound to the interface type, so callers resolve AppConfigRepository rather than the
    // implementation.
    single<AppConfigRepository> {
        AppConfigRepositoryImpl(
            context = androidContext(),
            appConfigService = get<AppConfigService>(),
        )
    }
}
