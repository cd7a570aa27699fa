/*
 * Builds the network stack the repositories share and keeps it cached on this locator. One
 * OkHttpClient carries the request and Cognito interceptors. One Retrofit, on the production base
 * URL, reuses that client with a Gson converter. Both are created on first request and then reused
 * for every later call on the same instance. Subclasses decide which idling resource, possibly
 * null, goes to the remote data source.
 */
package com.quaderix.plugshare

import android.content.Context
import com.brarator.plugshare.common.auth.CognitoInterceptor
import com.brarator.plugshare.data.AbstractOkHttpIdlingResource
import com.brarator.plugshare.data.GsonFactory
import com.brarator.plugshare.data.PlugShareRepository
import com.brarator.plugshare.data.api.PlugShareRemoteDataSource
import com.brarator.plugshare.data.map.MapLocationDataSource
import com.brarator.plugshare.data.map.MapLocationRepository
import com.quaderix.plugshare.data.network.OKHttpClientProvider
import com.quaderix.plugshare.data.source.remote.PlugShareRequestInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val BASE_URL_PROD = "https://api.evservice.example/"
private const val BASE_URL_STAGING = "https://api-staging.evservice.example/"

abstract class BaseServiceLocator {
    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private val OKHTTP_LOG_LEVEL = HttpLoggingInterceptor.Level.BASIC
    protected var okHttpIdlingResource: AbstractOkHttpIdlingResource? = null

    /**
     * Client and Retrofit come from the caches below, so repeated calls pass the same instances
     * into the getInstance factories.
     */
    fun providePlugShareRepository(context: Context): PlugShareRepository {
        return PlugShareRepository.getInstance(
            PlugShareRemoteDataSource.getInstance(
                context,
                provideOkHttpClient(context),
                provideRetrofit(context),
                true,
                provideOkHttpIdlingResource(context)
            )
        )
    }

    /**
     * Only Retrofit is needed here; it already wraps the cached OkHttpClient.
     */
    fun provideMapLocationRepository(context: Context): MapLocationDataSource {
        return MapLocationRepository.getInstance(provideRetrofit(context))
    }

    /**
     * Subclasses may return null; the result goes straight into PlugShareRemoteDataSource.
     */
    protected abstract fun provideOkHttpIdlingResource(context: Context): AbstractOkHttpIdlingResource?

    protected fun provideOkHttpClient(context: Context): OkHttpClient {
        if (okHttpClient == null) {
            val interceptors: MutableList<Interceptor> = ArrayList()
            // Interceptors are listed in this order, with PlugShareRequestInterceptor ahead of
            // CognitoInterceptor, before the list is handed to the provider.
            interceptors.add(PlugShareRequestInterceptor())
            interceptors.add(CognitoInterceptor())
            okHttpClient = OKHttpClientProvider.providesOkHttpClient(context, interceptors)
        }
        return okHttpClient!!
    }

    private fun provideRetrofit(context: Context): Retrofit {
        if (retrofit == null) {
            // Retrofit takes its client from provideOkHttpClient, so both share one connection
            // setup instead of Retrofit building its own.
            retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL_PROD)
                .client(provideOkHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
                .build()
        }
        return retrofit!!
    }
}
