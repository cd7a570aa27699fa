/*
 * Builds a Retrofit client for the OAuth2 endpoints and uses it to refresh or revoke device tokens
 * with HTTP basic client credentials. The base URL, credentials and client id are chosen once,
 * from isProduction, at construction. A set system property overrides only the base URL. One
 * shared instance is created on the first getInstance call.
 */
package com.quaderix.plugshare.core.data.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quaderix.plugshare.core.data.api.model.EmptyCallback
import com.quaderix.plugshare.core.data.model.auth.DeviceAuthToken
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Responsible for calling the auth APIs */
class PlugShareAuthRemoteDataSource private constructor(okHttpClient: OkHttpClient, isProduction: Boolean) {

    /**
     * The property value has "oauth2/" appended directly, so it needs its own trailing slash to
     * form a correct path.
     */
    private val BASE_URL: String = System.getProperty("plugshare.api.url")?.let { it + "oauth2/" } ?: if (isProduction) "https://auth.example/oauth2/" else  "https://auth-staging.example/oauth2/"

    private val deviceAuthHeader: String = if (isProduction) Credentials.basic(
        "PROD_CLIENT_ID",
        "PROD_CLIENT_SECRET"
    ) else Credentials.basic(
        "STAGING_CLIENT_ID",
        "STAGING_CLIENT_SECRET"
    )

    private val deviceAuthClientId: String =
        if (isProduction) "PROD_CLIENT_ID" else "STAGING_CLIENT_ID"

    private val api: PlugShareAuthService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(provideGson()))
        .build()
        .create(PlugShareAuthService::class.java)

    /**
     * Maps a Kotlin field such as accessToken to the JSON key access_token.
     */
    private fun provideGson(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    /**
     * Runs synchronously through execute(), so it blocks the calling thread. It returns null when
     * the response is not successful and lets network IOExceptions propagate.
     */
    fun refreshToken(refreshToken: String): DeviceAuthToken? {
        return api.refreshToken(
            deviceAuthHeader,
            deviceAuthClientId,
            "refresh_token",
            refreshToken
        ).execute().body()
    }

    /**
     * Fire-and-forget. The request is queued asynchronously and its outcome goes to EmptyCallback
     * rather than back to the caller.
     */
    fun revokeToken(refreshToken: String) {
        api.revokeToken(
            deviceAuthHeader,
            deviceAuthClientId,
            refreshToken
        ).enqueue(EmptyCallback())
    }

    companion object {
        // For Singleton instantiation
        @Volatile
        private var INSTANCE: PlugShareAuthRemoteDataSource? = null

        @JvmStatic
        fun getInstance(okHttpClient: OkHttpClient, isProduction: Boolean): PlugShareAuthRemoteDataSource {
            // Double-checked locking. After the first call, later calls return the existing
            // instance and ignore their okHttpClient and isProduction arguments.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PlugShareAuthRemoteDataSource(okHttpClient, isProduction).also { INSTANCE = it }
            }
        }
    }
}
