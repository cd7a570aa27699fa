/*
 * Serves the app configuration from memory, seeded at construction from a private cache file or,
 * failing that, a bundled asset, and refreshed from the network. Leaderboard requests go straight
 * to the service. Each update takes a sequence number before fetching, and under a mutex only a
 * result newer than the last applied one replaces the in-memory config and is written to the cache
 * file.
 */
package com.quaderix.plugshare.core.data.appconfig.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.core.data.api.executeApiCall
import com.quaderix.plugshare.core.data.appconfig.api.AppConfigService
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.appconfig.Config
import com.quaderix.plugshare.core.data.model.leaderboard.Leaderboards
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppConfigRepositoryImpl(
    private val context: Context,
    private val appConfigService: AppConfigService,
) : AppConfigRepository {

    private val gson: Gson = GsonFactory.getLocalGson()
    /**
     * Volatile so getConfig callers on other threads see assignments made inside updateConfig
     * without taking the mutex.
     */
    @Volatile
    private var _config: Config = loadCachedConfig(context)
    private val nextUpdateSequence = AtomicInteger(0)
    /**
     * Read and written only while holding configWriteMutex, so a plain Int suffices.
     */
    private var lastAppliedUpdateSequence = 0
    private val configWriteMutex = Mutex()
    /**
     * MODE_PRIVATE truncates the file, so each write replaces the whole cache.
     */
    private suspend fun cacheConfigToFile(config: Config) {
        withContext(Dispatchers.IO) {
            context.openFileOutput("config_cache", Context.MODE_PRIVATE)
                .bufferedWriter().use { writer ->
                    gson.toJson(config, writer)
                }
        }
    }

    private fun loadCachedConfig(context: Context): Config {
        return try {
            context
                .openFileInput("config_cache")
                .bufferedReader()
                .use { reader ->
                    gson.fromJson(reader, Config::class.java)
                }!!
        } catch (e: Exception) {
            // A missing file, malformed JSON or a null parse result (turned into
            // NullPointerException by the !!) falls back to the bundled asset; any other exception
            // escapes the constructor.
            when (e) {
                is FileNotFoundException, is JsonSyntaxException, is NullPointerException -> {
                    loadBundledConfig(context)
                }

                else -> throw e
            }
        }
    }

    private fun loadBundledConfig(context: Context): Config {
        return context
            .assets
            .open("config.json")
            .bufferedReader()
            .use { reader ->
                gson.fromJson(reader, Config::class.java)
            }
    }

    override fun getConfig(): Config = _config

    override suspend fun getLeaderboards(countryCode: String?): Leaderboards? {
        return executeApiCall {
            appConfigService.getLeaderboards(countryCode)
        }
    }

    override fun getLeaderboardsAsync(
        countryCode: String?,
        callback: ServiceCallback<Leaderboards>
    ) {
        executeApiCall(callback) {
            appConfigService.getLeaderboards(countryCode)
        }
    }

    override suspend fun updateConfig(countryCode: String?): Config {
        // Numbered before the fetch, so order follows when calls began: if call 2 applies first,
        // call 1 finds 1 <= 2 and is skipped.
        val requestSequence = nextUpdateSequence.incrementAndGet()

        // Fetch network data outside mutex
        val newConfig = executeApiCall {
            appConfigService.getConfig(countryCode)
        }

        // Mutex only around state update and file write
        configWriteMutex.withLock {
            // A newer request has already been applied; don't overwrite it
            if (requestSequence <= lastAppliedUpdateSequence) {
                // The stale result is still returned to this caller, just not stored.
                return newConfig
            }

            lastAppliedUpdateSequence = requestSequence
            _config = newConfig
            // Written inside the lock so the cache file matches _config.
            cacheConfigToFile(newConfig)
        }

        return newConfig
    }
}
