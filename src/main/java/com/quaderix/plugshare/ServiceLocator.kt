package com.quaderix.plugshare

import com.quaderix.plugshare.data.source.remote.OkHttpIdlingResource
import okhttp3.OkHttpClient

/**
 * Service Locator for the application.
 */
object ServiceLocator {

    /**
     * Constructs and returns a new OkHttp Idling Resource
     * @param okHttpClient OkHttpClient instance (not used)
     * @return OkHttp Idling Resource
     */
    fun provideOkHttpIdlingResource(
        @Suppress("UNUSED_PARAMETER") okHttpClient: OkHttpClient
    ): OkHttpIdlingResource {
        // A new instance is built on every call, and okHttpClient plays no part in it.
        return OkHttpIdlingResource()
    }

}
