/*
 * Keeps one app config in memory for the whole process and refreshes it from the remote data
 * source when asked. The first getInstance call seeds it from a private cache file, or from the
 * bundled asset if that file is missing or unreadable. A successful updateConfig replaces the held
 * config and rewrites the cache, so the next process start reads the newest fetched config. All
 * reads and writes use the same underscore naming policy, so cached and bundled JSON share one key
 * format.
 */
package com.brarator.plugshare.data

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.brarator.plugshare.data.api.PlugShareDataSource
import com.brarator.plugshare.data.model.ServiceCallback
import com.brarator.plugshare.data.model.appconfig.Config
import java.io.FileNotFoundException
import java.io.OutputStreamWriter

/**
 * File name in app-private storage. cacheConfigToFile and loadCachedConfig must agree on it.
 */
private const val FILE_CONFIG_CACHE = "config_cache"

/**
 * REST API config repository
 * Caches config result to local file.
 */
class ConfigRepository private constructor(private var _config: Config,
                                           private val plugShareDataSource: PlugShareDataSource) {

    /**
     * Reading this again after updateConfig succeeds gives the fetched config.
     */
    val config: Config
        get() = _config

    private fun cacheConfigToFile(context: Context, configForCache: Config) {
        val json = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        // MODE_PRIVATE replaces any earlier cache file. `use` closes the writer even if
        // serialization throws.
        OutputStreamWriter(context.openFileOutput(FILE_CONFIG_CACHE, Context.MODE_PRIVATE), "UTF-8").use {
            json.toJson(configForCache, it)
        }
    }

    /**
     * countryCode and callback may be null. With a null callback the fetch still updates the
     * config and the cache, but no one is told.
     */
    fun updateConfig(context: Context, countryCode: String?, callback: ServiceCallback<Config>?) {
        plugShareDataSource.getConfig(countryCode, object : ServiceCallback<Config> {
            override fun onSuccess(response: Config) {
                _config = response
                // This runs after _config is set. If the write throws, the in-memory config is
                // already new and the caller's onSuccess is not reached.
                cacheConfigToFile(context, response)
                callback?.onSuccess(response)
            }

            // On failure both _config and the cache file keep their previous values.
            override fun onFailure(errorMessage: String?) {
                callback?.onFailure(errorMessage)
            }
        })
    }

    companion object {
        /**
         * Return instance of config repository.
         * Singleton, thread-safe.
         */
        @Volatile private var cachedInstance: ConfigRepository? = null

        /**
         * Uses double-checked locking on the volatile field. The arguments matter only on the
         * first call; later calls return that first instance.
         */
        @JvmStatic fun getInstance(context: Context, plugShareDataSource: PlugShareDataSource): ConfigRepository =
                cachedInstance ?: synchronized(this) {
                    cachedInstance ?: buildConfigRepository(context, plugShareDataSource).also {
                        cachedInstance = it
                    }
                }

        /**
         * Reads the cache file synchronously on the calling thread.
         */
        private fun buildConfigRepository(context: Context,
                                          plugShareDataSource: PlugShareDataSource): ConfigRepository =
                ConfigRepository(loadCachedConfig(context), plugShareDataSource)

        private fun loadBundledConfig(context: Context): Config =
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create().let { gson -> context.assets.open("config.json").bufferedReader().use { gson.fromJson(it, Config::class.java) } }

        /**
         * Load cached config, or falls to bundled config if cache is unavailable.
         */
        private fun loadCachedConfig(context: Context): Config = try {
            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().let { gson -> context.openFileInput(FILE_CONFIG_CACHE).bufferedReader().use { gson.fromJson(it, Config::class.java) } }
        } catch (e: Exception) {
            // The three listed exception types, such as a first run with no file or a corrupt
            // file, fall back to the bundled asset. Any other exception propagates out of
            // getInstance.
            when (e) {
                is FileNotFoundException,
                is JsonSyntaxException,
                is NullPointerException -> loadBundledConfig(context)
                else -> throw e
            }
        }
    }
}
