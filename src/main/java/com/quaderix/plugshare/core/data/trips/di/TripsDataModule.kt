/*
 * Registers Koin singletons for trip and route data. The trips service is created from the app's
 * unqualified Retrofit. The routes service comes from a separate, qualified Retrofit that targets
 * the Google Routes API. Each repository receives its matching service through get(). Every single
 * is built on first request and reused afterwards.
 */
package com.quaderix.plugshare.core.data.trips.di

import com.quaderix.plugshare.core.data.api.google.GoogleAndroidAppInterceptor
import com.quaderix.plugshare.core.data.api.google.GoogleApiKeys
import com.quaderix.plugshare.core.data.trips.api.TripsService
import com.quaderix.plugshare.core.data.trips.api.routes.RoutesService
import com.quaderix.plugshare.core.data.trips.repository.RoutesRepository
import com.quaderix.plugshare.core.data.trips.repository.RoutesRepositoryImpl
import com.quaderix.plugshare.core.data.trips.repository.TripsRepository
import com.quaderix.plugshare.core.data.trips.repository.TripsRepositoryImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.dsl.module
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val NAME_RETROFIT_GOOGLE_ROUTES_API = "NAME_RETROFIT_GOOGLE_ROUTES_API"
private const val HEADER_GOOGLE_API_KEY = "X-Goog-Api-Key"

val tripsDataModule = module {
    single<TripsService> {
        get<Retrofit>().create(TripsService::class.java)
    }

    single<TripsRepository> {
        TripsRepositoryImpl(get())
    }

    // The named qualifier keeps this Retrofit apart from the unqualified one that TripsService
    // uses. The base URL comes from the plugshare.api.url system property when it is set, and
    // otherwise from the Google Routes host.
    single(named(NAME_RETROFIT_GOOGLE_ROUTES_API)) {
        // newBuilder derives a client from the shared one, so these interceptors affect only
        // routes calls. The API-key header is set first, replacing any existing value, so
        // GoogleAndroidAppInterceptor sees a request that already carries it.
        get<OkHttpClient>()
            .newBuilder()
            .addInterceptor { chain: Interceptor.Chain ->
                chain.proceed(
                    chain.request()
                        .newBuilder()
                        .header(HEADER_GOOGLE_API_KEY, GoogleApiKeys.webServices)
                        .build()
                )
            }
            .addInterceptor(get<GoogleAndroidAppInterceptor>())
            .build()
            .let { client ->
                Retrofit.Builder()
                    .baseUrl(System.getProperty("plugshare.api.url") ?: "https://routes.googleapis.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
    }

    // Asks for the qualified Retrofit, because a plain get<Retrofit>() would resolve the
    // unqualified one instead.
    single<RoutesService> {
        get<Retrofit>(named(NAME_RETROFIT_GOOGLE_ROUTES_API))
            .create(RoutesService::class.java)
    }

    single<RoutesRepository> {
        RoutesRepositoryImpl(get())
    }
}
