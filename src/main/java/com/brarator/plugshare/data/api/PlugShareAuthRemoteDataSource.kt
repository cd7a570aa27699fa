/*
 * Wraps a Retrofit client for the OAuth2 token endpoints. The productionEnv flag given at
 * construction chooses the base URL and the device client credentials. getInstance keeps a single
 * instance per process. refreshToken makes a blocking call and returns the parsed token.
 * revokeToken sends its request asynchronously and gives the caller no result.
 */
package com.brarator.plugshare.data.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.brarator.plugshare.data.api.model.EmptyCallback
import com.brarator.plugshare.data.model.auth.DeviceAuthToken
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PlugShareAuthRemoteDataSource private constructor(okHttpClient: OkHttpClient, productionEnv: Boolean) {

    /**
     * Retrofit requires a base URL that ends in a slash. The service's relative paths then resolve
     * under it.
     */
    private val BASE_URL: String = if (productionEnv) {
        "https://auth.example/oauth2/"
    } else {
        "https://auth-staging.example/oauth2/"
    }

    /**
     * Credentials.basic encodes id and secret as a Basic Authorization header value. It is built
     * once and passed to every service call.
     */
    private val deviceAuthHeader: String = if (productionEnv) {
        Credentials.basic("YOUR_PRODUCTION_CLIENT_ID", "YOUR_PRODUCTION_CLIENT_SECRET")
    } else {
        Credentials.basic("YOUR_STAGING_CLIENT_ID", "YOUR_STAGING_CLIENT_SECRET")
    }

    /**
     * Passed to both service calls in addition to the Basic header.
     */
    private val deviceAuthClientId: String = if (productionEnv) {
        "YOUR_PRODUCTION_CLIENT_ID"
    } else {
        "YOUR_STAGING_CLIENT_ID"
    }

    /**
     * Property initializers run in declaration order, so this must stay below BASE_URL or it would
     * read null.
     */
    private val api = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(provideGson()))
            .build()
            .create(PlugShareAuthService::class.java)

    private fun provideGson(): Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()

    companion object {
        @Volatile private var cachedInstance: PlugShareAuthRemoteDataSource? = null

        // The first call fixes the client and the environment. Arguments passed to later calls are
        // ignored.
        @JvmStatic fun getInstance(okHttpClient: OkHttpClient, productionEnv: Boolean) =
                cachedInstance ?: synchronized(this) {
                    cachedInstance ?: PlugShareAuthRemoteDataSource(okHttpClient, productionEnv).also {
                        cachedInstance = it
                    }
                }
    }

    /**
     * Refresh auth token
     */
    fun refreshToken(refreshToken: String): DeviceAuthToken? {
        // execute() blocks the calling thread and throws IOException on network failure. body() is
        // null for a non-2xx response.
        return api.refreshToken(deviceAuthHeader,
                deviceAuthClientId,
                "refresh_token",
                refreshToken).execute().body()
    }

    /**
     * Revoke auth token
     */
    fun revokeToken(refreshToken: String) {
        // Returns before the request completes. The outcome is never reported to the caller.
        api.revokeToken(deviceAuthHeader, deviceAuthClientId, refreshToken).enqueue(EmptyCallback())
    }
}
